/*
 * Draws a logic array and lets the mouse edit it. Each input row has a direct wire and an inverted
 * wire that passes a NOT symbol. AND columns hang below the rows, and each output has an OR gate
 * on the right. Mouse motion snaps the red cursor into x and y. A press edits the ia or ao cell at
 * that snapped point. A double click prints the truth table from getResult.
 */
package selvero.learning.archi;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;

public class LogicalMatrix
extends JComponent
implements MouseMotionListener, MouseListener
{
    /**
     * These are pixel sizes. The constructor recomputes wand and hor from the counts, while wnot,
     * wor, hand and hin stay 50.
     */
    int in=2,out=2,and=2,wand=5*in+15,wnot=50, wor=50, hand=50, hin=50, hor=and*5+15;
    int x=-30, y=-30;
    int [][] ia, ao;
    /**
     * Arguments are inputs, outputs, products. Each input widens a column by 10 pixels, so 2
     * inputs give wand=40. ia is [input][product] and ao is [product][output].
     */
    public LogicalMatrix(int i, int o, int a){
        in=i; out=o; and=a;
        wand=10*in+20; hor=and*10+20;
        ia=new int[i][a]; ao=new int[a][o];
        addMouseMotionListener(this);
        addMouseListener(this);
    }
    /**
     * A product starts true and is cleared by the first connected input that disagrees: 1 needs
     * '1' and 2 needs '0'. A product with no connections stays true. Each output digit is the OR
     * of its linked products. Only connected inputs read a character.
     */
    public String getResult(String in){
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
    @Override
    public Dimension getPreferredSize() {
        return new Dimension(and*wand+wor+wnot, hand+hor*out+hin*in);
    }

    @Override
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }
    /**
     * Input row i has its direct wire at i*hin+5 and its inverted wire at i*hin+2+hin/2. AND gates
     * sit at y=hin*in. Output rows start at hand+hin*in. Input j taps a column at offset j*10+15.
     */
    @Override
    public void paint(Graphics g){
        g.setColor(Color.black);
        for(int i=0; i<in; ++i){
            int z=i*hin+5;
            g.drawLine(0, z, wnot+wand*and, z);
            g.drawString(Character.toString((char)(97+i)), 2, z+12);
            g.fillOval(wnot/4-2, z-1, 4, 4);
            z=i*hin+2+hin/2;
            g.drawLine(wnot, z, wnot+wand*and, z);
            g.drawLine(wnot/2, z-hin/4, wnot-3, z);
            g.drawLine(wnot/2, z+hin/4, wnot-3, z);
            g.drawLine(wnot/2, z-hin/4, wnot/2, z+hin/4);
            g.drawOval(wnot-4, z-2, 4, 4);
            g.drawLine(wnot/4, z, wnot/2, z);
            g.drawLine(wnot/4, i*hin+5, wnot/4, z);
        }
        int q=hin*in;
        for(int i=0; i<and; ++i){
            int z= wnot+wand*i+wand/2;
            g.drawLine(z-wand/2+5, q, z+wand/2-5, q);
            g.drawArc(z-wand/2+5, q-wand/3, wand-10, 2*wand/3, 180, 180);
            g.drawLine(z, q+wand/3, z, hand+hor*out+hin*in-10);
            for(int j=0; j<in; ++j)
                if(ia[j][i]==1){
                    g.drawString(Character.toString((char)(97+j)), z-wand/2+j*10+17, q);
                    g.drawLine(z-wand/2+j*10+15, 5+j*hin, z-wand/2+j*10+15, q);
                    g.fillOval(z-wand/2+j*10+13, 4+j*hin, 4, 4);


                }else if(ia[j][i]==2){
                    g.drawString(Character.toString((char)(97+j)), z-wand/2+j*10+17, q);
                    g.drawLine(z-wand/2+j*10+17, q-10, z-wand/2+j*10+23, q-10);
                    g.drawLine(z-wand/2+j*10+15, 2+j*hin+hin/2, z-wand/2+j*10+15, q);
                    g.fillOval(z-wand/2+j*10+13, 1+j*hin+hin/2, 4, 4);
                }

       }
       q=and*wand+wnot;
       for(int i=0; i<out; ++i){
            int z=hand+hin*in+hor*i+hor/2;
            g.drawArc(q-5, z-hor/2+5, 10, hor-10, 270, 180);
            g.drawLine(q, z-hor/2+5, q+wor/2, z);
            g.drawLine(q, z+hor/2-5, q+wor/2, z);
            g.drawLine(q+wor/2, z, q+wor, z);
            for(int j=0; j<and; ++j){
                int u= wnot+wand*j+wand/2;
                if(ao[j][i]==1){
                    g.drawLine(u, z-hor/2+15+10*j, q+5, z-hor/2+15+10*j);
                    g.fillOval(u-1, z-hor/2+14+10*j, 4, 4);
                }
            }
       }

       //drawing cursor
       g.setColor(Color.red);
       g.drawOval(x-10, y-10, 20, 20);

    }

    public void mouseDragged(MouseEvent e) {
        mouseMoved(e);
    }

    /**
     * Snaps to the nearest wire. With hin=50, y=130 snaps to 105 (direct, row 2) and y=131 to 127
     * (inverted). Lower y goes to an output row's middle. With wand=40, x=95 snaps to column
     * centre 110.
     */
    public void mouseMoved(MouseEvent e) {
        x=e.getX(); y=e.getY();
        if(y<hin*in){
            y=y/hin*hin+5;
            if(e.getY()-y>hin/2) y+=hin/2-3;
        }else{
            y=hin*in+hand+(y-(hin*in+hand))/hor*hor+hor/2;
            while(y>hin*in+hand+hor*out) y-=hor;
        }
        x=(x-wnot)/wand*wand+wand/2+wnot;
        while(x>wand*and+wnot) x-=wand;
        repaint();
    }

    /**
     * Prints 2^in lines such as 01->10. The leftmost digit is input a, since toBinaryString puts
     * the high bit first.
     */
    public void mouseClicked(MouseEvent e) {
        if(e.getClickCount()==2){
            String s;
            for(int i=0; i<(int)Math.pow(2.0, in); ++i){
                s=Integer.toBinaryString(i);
                while(s.length()<in) s='0'+s;
                s+="->"+getResult(s);
                System.out.println(s);
            } 
        }
    }

    public void mousePressed(MouseEvent e) {
        // Uses the snapped x and y from the last mouse move, not the press point.
        int q=0,u=(x-wnot)/wand;
        if(u>and) u=and-1;
        // Both wires of a row give the same q, so ia cycles 0, 1, 2, 0 on either wire.
        if(y<hin*in){
            q=y/hin;
            ++ia[q][u];
            if(ia[q][u]>2) ia[q][u]=0;
            repaint();
        }else{
            q=(y-hin*in-hand)/hor;
            if(ao[u][q]==1) ao[u][q]=0;
            else ao[u][q]=1;
            repaint();
        }
    }

    public void mouseReleased(MouseEvent e) {

    }

    public void mouseEntered(MouseEvent e) {
        
    }

    public void mouseExited(MouseEvent e) {
    }



}
