/*
 * Draws an editable logic matrix and lets the user edit it with the keyboard and mouse. The matrix
 * has input lines, each with an inverted copy, a column per AND element and a row per output
 * element, which the help text names AND and OR elements. The connections come from the matrix
 * tables ia and ao, and the output values come from matrix.getResult applied to the current input
 * pattern. Key and mouse handlers move the selection (row, col) or change the matrix. After any
 * structural change they call setMatrix, then the parent's doLayout, then repaint, in that order,
 * so the size follows the new counts. The selection row counts inputs first and then outputs, so
 * an output row maps to index row minus matrix.in.
 */
package selvero.learning.archi;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class MatrixPane extends JComponent implements KeyListener, MouseListener
{
	/**
	 * Null until a matrix is set; paint then shows only the help text.
	 */
	Matrix matrix=null;		
	/**
	 * Recomputed in setMatrix so that each input gets a 10-pixel tap slot inside an AND column.
	 */
	int andWidth=20;
	int inWidth=50;
	int outWidth=50;
	int gapHeight=50;
	int inHeight=50;
	/**
	 * Recomputed in setMatrix so that each AND element gets a 10-pixel tap slot inside an output
	 * row.
	 */
	int outHeight=20;	
	int width=800,height=600;
	/**
	 * row runs over inputs 0..in-1 and then outputs in..in+out-1; col selects an AND column.
	 */
	int row=0,col=0;
	/**
	 * The F1 and F2 handlers keep help and tab from both being on at once.
	 */
	boolean help=true;
    boolean tab=false;
    /**
     * Holds the input values; only the last matrix.in characters are used, with input i at index
     * length-in+i.
     */
    char[] pattern="00000000000000000000000000000000000000".toCharArray();
	/**
	 * When nonzero, drawing is halved and the mouse handlers double the coordinates to map them
	 * back.
	 */
	int scale=0;

	public MatrixPane()
	{
		addMouseListener(this);
	}

	public void setMatrix(Matrix mm)
	{
		matrix=mm;
		if(matrix==null)
		{
			width=800;height=600;
		}
		else
		{
			// Example: in=2, and=2, out=1 gives andWidth 40, outHeight 40, width 50+80+50=180 and
			// height 100+50+40=190.
			andWidth=10*matrix.in+20;
			outHeight=10*matrix.and+20;
			width=inWidth+andWidth*matrix.and+outWidth;
			height=inHeight*matrix.in+gapHeight+outHeight*matrix.out;			
		}		
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(width, height);
	}

	/**
	 * Maximum and minimum both return the preferred size, so layouts keep the exact size computed
	 * by setMatrix.
	 */
	public Dimension getMaximumSize() 
	{
		return getPreferredSize();
	}

	public Dimension getMinimumSize() 
	{
		return getPreferredSize();
	}

	public void paint(Graphics g)
	{		
		if(matrix==null)
		{
			outHelp(g, 19);
			return;
		}
	// The side text goes to the right of the diagram and is drawn before the scale is applied, so
	// it stays full size.
	if(help)
		{
			outHelp(g,width+10);
		}
		else if(tab)
		{
			outTab(g,width+10);
		}
		if(scale!=0)
		{
			((Graphics2D)g).scale(0.5,0.5);
		}
		int w2=inWidth/2;
		int w4=inWidth/4;
		int h4=inHeight/4;
		for(int i=0;i<matrix.in;i++)
		{			
			// z is the direct line of input i; zz, lower by half a cell, is its inverted line, fed
			// through a triangle and bubble from a tap at w4.
			int z=i*inHeight+5;
			if(row==i)
			{
				g.setColor(Color.red);
				g.drawRect(0,z-5,inWidth,inHeight-10);				
				g.setColor(Color.black);
			}
			// Draws input i's current value, taken from the pattern character at index
			// length-in+i.
			g.drawChars(pattern,pattern.length-matrix.in+i,1,2,z+14);
			g.drawLine(0,z,width-outWidth,z);
			g.fillOval(w4-2,z-1,4,4);
			int zz=i*inHeight+2+inHeight/2;
			g.drawLine(inWidth,zz,width-outWidth,zz);
			g.drawLine(w2,zz-h4,inWidth-3,zz);
			g.drawLine(w2,zz+h4,inWidth-3,zz);
			g.drawLine(w2,zz-h4,w2,zz+h4);
			g.drawOval(inWidth-4,zz-2,4,4);
			g.drawLine(w4,zz,w2,zz);
			g.drawLine(w4,z,w4,zz);
		}
		// q is the y of the AND element row, just below the input cells.
		int q=inHeight*matrix.in;
		w2=andWidth/2;
		w4=andWidth/3;
		// h4 is reused as the lower end of each AND output line, which runs down through all
		// output rows.
		h4=gapHeight+outHeight*matrix.out+inHeight*matrix.in-10;
		int h2=inHeight/2;
		int z=inWidth+w2;
		for(int i=0;i<matrix.and;i++)
		{			
		    if(col==i)
			{
				g.setColor(Color.blue);
				g.drawRect(z-w2,q-5,andWidth,andWidth/2);
				g.setColor(Color.gray);
				// A gray oval marks where the selected column crosses the selected input or output
				// row.
				if(row < matrix.in)
				{
				    g.drawOval(z-w2,row*inHeight,andWidth,inHeight-10);
				}
				else
				{
				    g.drawOval(z-w2,q+gapHeight+(row-matrix.in)*outHeight,andWidth,outHeight);
				}				
				g.setColor(Color.black);
			}
			g.drawLine(z-w2+5,q,z+w2-5,q);
			g.drawArc(z-w2+5,q-w4,andWidth-10,w4*2,180,180);
			g.drawLine(z,q+w4,z,h4);
			for(int j=0;j<matrix.in;j++)
			{
				// ia is indexed [input][and]: 1 taps the direct line, 2 taps the inverted line,
				// and any other value draws nothing.
				if(matrix.ia[j][i]==1)
				{
					g.drawLine(z-w2+10*j+15,5+j*inHeight,z-w2+10*j+15,q);
					g.fillOval(z-w2+10*j+13,4+j*inHeight,4,4);
				}
				else if(matrix.ia[j][i]==2)
				{
					g.drawLine(z-w2+10*j+15,2+j*inHeight+h2,z-w2+10*j+15,q);
					g.fillOval(z-w2+10*j+13,1+j*inHeight+h2,4,4);
				}
			}
			z+=andWidth;
		}
		// q is reused as the x of the output elements' left edge.
		q=matrix.and*andWidth+inWidth;
		h2=outHeight/2;
		z=gapHeight+inHeight*matrix.in+h2;
		w2=outWidth/2;
		// Character i of this result is drawn as output i's value.
		String result=matrix.getResult(String.copyValueOf(pattern));
		for(int i=0;i<matrix.out;i++)
		{
			if(row ==i+matrix.in)
			{
				g.setColor(Color.red);
				g.drawRect(q,z-h2,w2,outHeight);
				g.setColor(Color.black);
			}
			g.drawString(""+result.charAt(i),width-10,z);
			g.drawArc(q-5,z-h2+5,10,outHeight-10,270,180);
			g.drawLine(q,z-h2+5,q+w2,z);
			g.drawLine(q,z+h2-5,q+w2,z);
			g.drawLine(q+w2,z,q+outWidth,z);
			int u=inWidth+andWidth/2;
			for(int j=0;j<matrix.and;j++)
			{
				// ao is indexed [and][output]; 1 draws a horizontal tap from AND column j into
				// this output element.
				if(matrix.ao[j][i]==1)
				{
					g.drawLine(u,z-h2+15+10*j,q+5,z-h2+15+10*j);
					g.fillOval(u-1,z-h2+14+10*j,4,4);
				}
				u+=andWidth;
			}			
			z+=outHeight;
		}		
	}

	void outTab(Graphics g,int x)
	{
		int textY = 16;
		g.drawString("Таблица истинности", x + 20, textY);
		String bits;
		// Lists all 2^in input combinations, each zero-padded to in digits; for example in=3 and
		// i=5 gives "101".
		for (int i = 0; i < (int) Math.pow(2, matrix.in);i++)
		{
			bits = Integer.toBinaryString(i);
			while (bits.length() < matrix.in)
			{
				bits = '0' + bits;
			}
			String line=bits + "->" + matrix.getResult(bits);
			textY += 14;
			g.drawString(line,x,textY);
			// When the next line would pass the component's bottom, a new column starts at the
			// top, shifted right by a measured string width.
			if(textY > getHeight()-14)
			{
				textY = 16;
				x += g.getFontMetrics().stringWidth(line+10);
			}
		}
	}

	void outHelp(Graphics g, int x)
	{
		int textY = 16;
		g.drawString("Горячие клавиши", x + 20, textY);
		textY += 14;
		g.drawString("СТРЕЛКИ - выбор элементов", x, textY);
		textY += 14;
		g.drawString("ПРОБЕЛ - установка/сброс связи между элементами", x, textY);
		textY += 14;
		g.drawString("SHIFT+ВЛЕВО - добавть элемент И перед выделенным", x, textY);
		textY += 14;
		g.drawString("SHIFT+ВПРАВО - добавть элемент И после выделенного", x, textY);
		textY += 14;
		g.drawString("SHIFT+ВВЕРХ - добавить вход или элемент ИЛИ перед выделенным", x, textY);
		textY += 14;
		g.drawString("SHIFT+ВНИЗ - добавить вход или элемент ИЛИ после выделенного", x, textY);
		textY += 14;
		g.drawString("DELETE - удалить элемент И, выделенный в данный момент", x, textY);
		textY += 14;
		g.drawString("END - удалить вход или элемент ИЛИ, выделенный в данный момент", x, textY);
		textY += 14;
		g.drawString("S - сохранить в файл", x, textY);
		textY += 14;
		g.drawString("A - сохранить как", x, textY);
		textY += 14;
		g.drawString("O - загрузить из файла", x, textY);
		textY += 14;
		g.drawString("N - новая матрица", x, textY);
		textY += 14;
		g.drawString("0 - установить вход в 0", x, textY);
		textY += 14;
		g.drawString("1 - установить вход в 1", x, textY);
		textY += 14;
		g.drawString("F1 - показать/убрать справку", x, textY);
		textY += 14;
		g.drawString("F2 - показать/убрать таблицу истинности", x, textY);
		textY += 14;
		g.drawString("F3 - изменить масштаб", x, textY);		
	}

	/**
	 * Found on the first key press by climbing the parents to the enclosing JFrame, and used as
	 * the owner of the dialogs; stays null if there is no such frame.
	 */
	JFrame parentFrame=null;
	NewMatrixForm newMatrixForm=null;
	JFileChooser fileChooser=null;
	/**
	 * Path of the last successful load or save; while null, S falls through to save-as.
	 */
	String filePath=null;

	//Обработка клавиатуры
	public void keyTyped(KeyEvent e)
    {
    }

    public void keyPressed(KeyEvent e)
    {
    	Matrix mm;
    	int keyCode=e.getKeyCode();
    	Container parent;
    	if(parentFrame==null)
    	{
    		// The loop body is empty; the loop only walks up the parent chain.
    		for(parent = getParent(); parent != null && !(parent instanceof JFrame); parent = parent.getParent());
            parentFrame=(JFrame)parent;
        }
        switch(keyCode)
        {
        	case KeyEvent.VK_0:
        	    if(row < matrix.in)
        	    {
        	        // Example: with 38 characters, in=2 and row=1, this writes index 37.
        	        pattern[pattern.length+row-matrix.in] ='0';
        	    }
        	    repaint();
        	break;
        	case KeyEvent.VK_1:
        	    if(row < matrix.in)
        	    {
        	        pattern[pattern.length + row - matrix.in] ='1';
        	    }
                repaint();
            break;
            case KeyEvent.VK_RIGHT:
                if ((e.getModifiersEx() & KeyEvent.SHIFT_DOWN_MASK) == 0)
                {
                    if (col == matrix.and - 1)
                    {
                        col = 0;
                    }
                    else
                    {
                        col++;
                    }
                }
                else
                {
                    // Inserts at col+1 and moves the selection onto the new element; shift+left
                    // inserts at col itself.
                    matrix.addAnd(++col);
                    // The counts changed, so the sizes must be recomputed before the parent lays
                    // this component out again.
                    setMatrix(matrix);
                    getParent().doLayout();
                }
    			repaint();
			break;
			case KeyEvent.VK_LEFT:
                if ((e.getModifiersEx() & KeyEvent.SHIFT_DOWN_MASK) == 0)
                {
                    if (col == 0)
                    {
                        col = matrix.and - 1;
                    }
                    else
                    {
                        col--;
                    }
                }
                else
                {
                    matrix.addAnd(col);
                    setMatrix(matrix);
                    getParent().doLayout();
                }
                repaint();
			break;
			case KeyEvent.VK_UP:
                if ((e.getModifiersEx() & KeyEvent.SHIFT_DOWN_MASK) == 0)
                { 
                    if (row == 0)
                    {
                        row = matrix.in + matrix.out - 1;
                    }
                    else
                    {
                        row--;
                    }
                }
                else
                {
                    // Depending on which section the selected row is in, adds an input or an
                    // output.
                    if (row < matrix.in)
                    {
                        matrix.addIn(row);
                    }
                    else
                    {
                        matrix.addOut(row - matrix.in);
                    }
                    setMatrix(matrix);
                    getParent().doLayout();
                }
                repaint();
            break;
            case KeyEvent.VK_DOWN:
                if ((e.getModifiersEx() & KeyEvent.SHIFT_DOWN_MASK) == 0)
                {
                    if (row == matrix.in + matrix.out - 1)
                    {
                        row = 0;
                    }
                    else
                    {
                        row++;
                    }
                }
                else
                {
                    if (row < matrix.in)
                    {
                        // row is moved onto the inserted position first, and for outputs it is
                        // then made relative to the outputs.
                        matrix.addIn(++row);
                    }
                    else
                    {
                        matrix.addOut(++row - matrix.in);
                    }
                    setMatrix(matrix);
                    getParent().doLayout();
                }
                repaint();
            break;
			case KeyEvent.VK_DELETE:
			    if(matrix != null)
			    {
			        matrix.removeAnd(col);
			        // If the last column was removed, col now equals the count; for example, and=3
			        // with col=2 leaves and=2, so col steps back to 1.
			        if(col == matrix.and)
			        {
			            col--;
			        }
			        setMatrix(matrix);
			        getParent().doLayout();
				    repaint();
			    }
			break;
			case KeyEvent.VK_END:
			    if(matrix != null)
			    {
			        if(row < matrix.in)
			        {
			            matrix.removeIn(row);
			            // Same end-of-range step back as for columns, here within the inputs.
			            if(row == matrix.in)
			            {
			                row--;
			            }
			        }
			        else
			        {
			            matrix.removeOut(row - matrix.in);
			            if(row == matrix.in + matrix.out)
			            {
			                row--;
			            }
			        }
			        setMatrix(matrix);
			        getParent().doLayout();
				    repaint();
				}
			break;
			case KeyEvent.VK_SPACE:
			    // Input rows cycle through 0→1→2→0 (none, direct, inverted); output rows toggle
			    // between 0 and 1.
			    if(row < matrix.in)
			    {
			        if (matrix.ia[row][col] == 2)
			        {
			            matrix.ia[row][col] = 0;
			        }
			        else
			        {
				        matrix.ia[row][col]++;
			        }        
			    }
			    else if(matrix.ao[col][row - matrix.in] == 0)
			    {
			        matrix.ao[col][row - matrix.in] = 1;
			    }
			    else
			    {
			        matrix.ao[col][row - matrix.in] = 0;
			    }
			    repaint();
			break;
			case KeyEvent.VK_N:
				try
				{
					// Any exception is ignored. Clearing filePath makes the next S ask for a path.
					setMatrix(new Matrix(2,2,1));
					filePath=null;
				}
				catch(Exception ex)
				{
				}
				col=0;
				row=0;
				getParent().doLayout();
				repaint();
			break;
			case KeyEvent.VK_O:
				// Loads into a fresh Matrix so that a failed load leaves the current one
				// untouched; filePath and the selection change only after a successful load.
				mm=new Matrix(1,1,1);
				if(fileChooser==null)
				{
					fileChooser=new JFileChooser();
				}
				fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
				fileChooser.setDialogTitle("Загрузить матрицу...");
				if(fileChooser.showDialog(parentFrame,null)==JFileChooser.APPROVE_OPTION)
				{
					try
					{
						mm.load(fileChooser.getSelectedFile().getPath());
						filePath=fileChooser.getSelectedFile().getPath();
						setMatrix(mm);
						col=0;
						row=0;
					}
					catch(Exception ex)
					{
						JOptionPane.showMessageDialog(parentFrame, "Файл не загружен");
					}
				}
				getParent().doLayout();
				repaint();
			break;
			case KeyEvent.VK_S:
				if(filePath!=null)
				{
					try
					{
						matrix.save(filePath);
					}
					catch(Exception ex)
					{
						JOptionPane.showMessageDialog(parentFrame, "Файл не сохранен");
					}
					// This break sits inside the if, so without a filePath control falls through
					// into the save-as case.
					break;
				}
			case KeyEvent.VK_A:
				if(matrix==null)
				{
					break;
				}
				if(fileChooser==null)
				{
					fileChooser=new JFileChooser();
				}
				fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
				fileChooser.setDialogTitle("Сохранить матрицу...");
				if(fileChooser.showDialog(parentFrame,null)==JFileChooser.APPROVE_OPTION)
				{
					String pp=fileChooser.getSelectedFile().getPath();
					// Confirmation is asked only when the chosen path equals the current file; if
					// it is declined, the save below is skipped.
					if(filePath==null || !pp.equals(filePath) ||
						JOptionPane.showConfirmDialog(parentFrame,"Вы точно хотите переписать файл?","Уточнение",JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION)
					try
					{
						matrix.save(pp);
						filePath=pp;
					}
					catch(Exception ex)
					{
						JOptionPane.showMessageDialog(parentFrame, "Файл не сохранен");
					}
				}
			break;
			case KeyEvent.VK_F1:
				tab=false;
				help=!help;
				repaint();
			break;
			case KeyEvent.VK_F2:
				help=false;
				tab=!tab;
				repaint();
			break;
			case KeyEvent.VK_F3:
				// Toggles between full size and half size.
				if(scale==0)
				{
				    scale=1;
				}
				else 
				{
				    scale=0;
				}
				repaint();
			break;
        }
    }

    public void keyReleased(KeyEvent e)
    {
    }

    //Обработка мыши
 	public void mouseClicked(MouseEvent e)
 	{
        if(matrix == null)
        {
            return;
        }
		int x = e.getX();
		if(scale!=0)
		{
			// Doubling maps a half-size coordinate back to diagram pixels; only x is needed here,
			// because the preceding mousePressed has already set row and col.
			x+=x;
		}
		// A double click inside the AND area toggles the connection at the selection, using the
		// same cycle as the space key.
		if(e.getClickCount()==2 && x>inWidth && x<width-outWidth)
		{
		    if(row < matrix.in)
		    {
		        if (matrix.ia[row][col] == 2)
			    {
			        matrix.ia[row][col] = 0;
			     }
			     else
			     {
				    matrix.ia[row][col]++;
			     }        
			}
			else if(matrix.ao[col][row - matrix.in] == 0)
			{
			    matrix.ao[col][row - matrix.in] = 1;
			}
			else
			{
			    matrix.ao[col][row - matrix.in] = 0;
			}
			repaint();
		}
	}

 	public void mousePressed(MouseEvent e)
 	{
        if(matrix == null)
        {
            return;
        }
        int x = e.getX();
  		int py = e.getY();
  		if(scale != 0)
  		{
  			x += x;
  			py += py;
  		}
  		// Clicks beyond the diagram leave the selection unchanged.
  		if(x > width || py >= height)
  		{
  		    return;
  		}
  		// Example: inHeight 50 and py 120 give row 2.
  		if(py < inHeight * matrix.in)
  		{
  		    row=py / inHeight;
  		}
  		else
  		{
  			// y is made relative to the output rows; clicks in the gap give py<=0 and keep the old
  			// row.
  			py -= inHeight * matrix.in + gapHeight;
  			if(py>0)
  			{
  			    row=py / outHeight + matrix.in;
  			}
  		}      	
  		// Clicks in the input area select the first column, and clicks in the output area select
  		// the last one. Otherwise, for example with andWidth 40, x=100 gives (100-50)/40=1.
  		if(x<inWidth)
  		{
      		col=0;
      	}
  		else if(x>width - outWidth)
  		{
      		col = matrix.and - 1;
      	}
  		else
  		{
  		    col = (x - inWidth) / andWidth;			
		}
		repaint();
    }

    public void mouseReleased(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }
}
