package selvero.learning.archi;

import java.awt.Graphics;

public class Element {
    int in=2,out=1,x=0,y=0;
    int w=4,h=4;
    int orient=0;
    public Element(int x, int y){
        this.x=x; this.y=y;
    }
    /**
     * Draws at the element's own cell: the box starts one column right of x, the input pins at
     * column x and the output pin at column x+w.
     */
    public void draw(Graphics g, int gridStep){
        int x0=(x+1)*gridStep;
        int y0=y*gridStep;
        g.drawRect(x0, y0, gridStep*2, gridStep*4);
        y0+=gridStep;
        g.drawString("&", x0+3, y0);

        g.drawLine(x0-gridStep, y0, x0, y0);
        g.drawString("1", x0-8, y0);
        y0+=gridStep;
        g.drawLine(x0+gridStep*2, y0, x0+gridStep*2+gridStep, y0);
        g.drawString("3", x0+gridStep*2+2, y0);
        y0+=gridStep;
        g.drawLine(x0-gridStep, y0, x0, y0);
        g.drawString("2", x0-8, y0);
    }
    public boolean getOut(int i, int j){
        return false;
    }
    public boolean contain(int i, int j){
        // Half-open box covering x..x+w-1 by y..y+h-1.
        return i>=x&&i<x+w&&j>=y&&j<y+h;
    }
    public boolean isCenter(int i, int j){
        return i==x+(w>>1)&&j==y+(h>>1);
    }
    public boolean isOut(int i, int j){
        // Pin cells: inputs on the left edge at rows y+1 and y+3, output on column x+w at row y+2.
        return (i==x&&(j==y+1||j==y+3))||(i==x+w&&j==y+2);
    }
    public boolean cross(int x0, int y0, int i, int j){
        boolean f=x<x0;
        if(f) f=x0-x<=w;
        else f=x-x0<=i;
        if(y>y0) f=f&&y-y0<=j;
        else f=f&&y0-y<=h;
        return f;
    }

}
