/*
 * Holds a logic array without drawing it: three counts and two connection tables,
 * ia[input][product] and ao[product][output]. Insert and remove methods change a count and rebuild
 * the tables to match, because every other method uses the counts as loop bounds. The tables can
 * be saved to a byte file and loaded back. They can be evaluated for one input, listed as a truth
 * table, or printed as sum-of-products text.
 */
package selvero.learning.archi;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;

public class Matrix {
    public int in=2,out=2,and=2;
    //elementsOfInputs and andOfOutputs
    public int[][] ia,ao;
    /*
     *  connection types values:
     *
     * 0 - no connection
     * 1 - direct connection
     * 2 - reverse connection
     */
    
    public Matrix(int i, int a, int o){
        // Arguments are inputs, products, outputs, an order unlike LogicalMatrix. New tables start
        // at 0, meaning no connection.
        this.out=o; this.in=i; this.and=a;
        ia=new int[i][a]; ao=new int[a][o];
        
    }
    /**
     * Inserts an empty input row at index n, which must be between 0 and the old count. Rows
     * before n are copied and rows from n on move down one. With in=2, addIn(1) keeps row 0,
     * leaves row 1 empty and moves the old row 1 to row 2.
     */
    public void addIn(int n){
        ++in;
        int [][] nr= new int[in][and];
        for(int i=0; i<n; ++i)
            for(int j=0; j<and; ++j)
                nr[i][j]=ia[i][j];
        for(int i=n+1; i<in; ++i)
            for(int j=0; j<and; ++j)
                nr[i][j]=ia[i-1][j];
        ia=nr;
    }
    
    /**
     * Inserts an empty product at n and shifts it in both tables, so its ia column and ao row stay
     * aligned.
     */
    public void addAnd(int n){
        ++and;
        int [][] nr= new int[in][and], nq= new int[and][out];
        for(int i=0; i<n; ++i){
            for(int j=0; j<in; ++j)
                nr[j][i]=ia[j][i];
            for(int j=0; j<out; ++j)
                nq[i][j]=ao[i][j];
        }
        for(int i=n+1; i<and; ++i){
            for(int j=0; j<in; ++j)
                nr[j][i]=ia[j][i-1];
            for(int j=0; j<out; ++j)
                nq[i][j]=ao[i-1][j];
        }
        ia=nr; ao=nq;
    }
    /**
     * Applies the same shift to a new output column in ao.
     */
    public void addOut(int n){
        ++out;
        int[][] nq=new int[and][out];
        for(int i=0; i<n; ++i)
            for(int j=0; j<and; ++j)
                nq[j][i]=ao[j][i];
        for(int i=n+1; i<out; ++i)
            for(int j=0; j<and; ++j)
                nq[j][i]=ao[j][i-1];
        ao=nq;
    }
   /**
    * An out-of-range n, or removing the last input, leaves the matrix unchanged. Otherwise the
    * rows after n move up one.
    */
   public void removeIn(int n){
       if(n>=in||n<0) return;
       if(in<2) return;
       --in;
       int [][] nr= new int[in][and];
       for(int i=0; i<n; ++i)
           for(int j=0; j<and; ++j)
               nr[i][j]=ia[i][j];
       for(int i=n; i<in; ++i)
           for(int j=0; j<and; ++j)
               nr[i][j]=ia[i+1][j];
        ia=nr;
    }
   
    public void removeAnd(int n){
        if(n>=and||n<0) return;
        if(and<2) return;
        --and;
        int [][] nr= new int[in][and], nq= new int[and][out];
        for(int i=0; i<n; ++i){
            for(int j=0; j<in; ++j)
                nr[j][i]=ia[j][i];
            for(int j=0; j<out; ++j)
                nq[i][j]=ao[i][j];
        }
        for(int i=n; i<and; ++i){
            for(int j=0; j<in; ++j)
                nr[j][i]=ia[j][i+1];
            for(int j=0; j<out; ++j)
                nq[i][j]=ao[i+1][j];
        }
        ao=nq;
        ia=nr;
    }
    public void removeOut(int n){
        if(n>=out||n<0) return;
        if(out<2) return;
        --out;
        int [][] nq= new int[and][out];
        for(int i=0; i<n; ++i)
            for(int j=0; j<and; ++j)
                nq[j][i]=ao[j][i];
        for(int i=n; i<out; ++i)
            for(int j=0; j<and; ++j)
                nq[j][i]=ao[j][i+1];
        ao=nq;
    }
    /**
     * write(int) keeps only the low 8 bits of each value. The counts go first as in, and, out,
     * then ia row by row, then ao row by row. load reads them back in this order.
     */
    public void save(String fname)throws Exception{
        FileOutputStream fos= new FileOutputStream(fname);
        fos.write(in);
        fos.write(and);
        fos.write(out);
        for(int i=0;i<in; ++i)
            for(int j=0; j<and; ++j)
                fos.write(ia[i][j]);
        for(int i=0; i<and; ++i)
            for(int j=0; j<out; ++j)
                fos.write(ao[i][j]);
        fos.close();
    }
    public void load(String fname)throws Exception{
        try(FileInputStream fis=new FileInputStream(fname)){
            int in=fis.read();
            int and=fis.read();
            int out=fis.read();
            // Counts above 16 are rejected before any count or array is changed.
            if(in>16||and>16||out>16)
                throw new Exception("Неверный файл");
            this.ia=new int[in][and];
            ao=new int[and][out];
            this.in=in;
            this.and=and;
            this.out=out;
            for(int i=0; i<in; ++i)
                for(int j=0; j<and; ++j)
                    ia[i][j]=fis.read();
            for(int i=0; i<and; ++i)
                for(int j=0; j<out; ++j)
                    ao[i][j]=fis.read();
        }
    }
    /**
     * The input is fitted to in digits, padded with zeros on the left or cut to its rightmost
     * digits. With in=3, "1" becomes "001" and "10110" becomes "110". Evaluation then follows the
     * same AND-then-OR steps.
     */
    public String getResult(String in){
        while(in.length()<this.in) in='0'+in;
        if(in.length()>this.in) in=in.substring(in.length()-this.in);
        StringBuffer sb=new StringBuffer();
        int q[]=new int[and];
        for(int i=0; i<and; ++i){
            q[i]=1;
            for(int j=0; j<this.in; ++j){
                if(ia[j][i]==1&&in.charAt(j)=='0'||ia[j][i]==2&&in.charAt(j)=='1'){
                    q[i]=0; break;
                }
            }
        }
        for(int i=0; i<out; ++i){
            int z=0;
            for(int j=0; j<and; ++j)
                if(ao[j][i]==1&&q[j]==1) z=1;
            sb.append(z);
        }
        return sb.toString();
    }
    /**
     * Writes all 2^in combinations in counting order and flushes the writer without closing it.
     */
    public void saveResult(PrintWriter pw){
        for(int i=0; i<(int)Math.pow(2.0, in); ++i){
            String s=Integer.toBinaryString(i);
            // The left side is padded to in digits, as in the window's truth table.
            while(s.length()<in) s='0'+s;
            s+="->"+getResult(s);
            pw.println(s);
        }
        pw.flush();
    }
    /**
     * A direct link becomes a letter and an inverted one becomes (-letter). A direct and b
     * inverted gives a(-b). A product with no links gives an empty string.
     */
    public String getAndLabel(int n){
        StringBuffer sb=new StringBuffer();
        for(int i=0; i<in; ++i){ 
                int q=ia[i][n];
                if(q==1)
                    sb.append((char)(i+97));
                else if(q==2){
                    sb.append("(-"); sb.append((char)(i+97)); sb.append(')');
                }
        }
        return sb.toString();
    }
    /**
     * An output with no linked product gives an empty string.
     */
    public String getFunction(int n){
        StringBuffer sb=new StringBuffer();
        for(int i=0; i<and; ++i)
            if(ao[i][n]==1){
                // Linked products are joined by + (OR), as in a(-b)+c.
                if(sb.length()>0) sb.append('+');
                sb.append(getAndLabel(i));
            }
        return sb.toString();
    }
}
