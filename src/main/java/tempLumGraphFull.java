import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

//------------------------------------------------
/** class tempLumGraphFull: This takes parameters like star and stage, and finds the lum and temp at that point.
 * Then it draws a star with that color and size.  */
class tempLumGraphFull extends Canvas {
   Image i_b_tempLum = null;
   Graphics g_tempLum;
   Dimension d_tempLum;
   private int stage, star;
   //------------------------------------------------
   public void paint(Graphics g) {
      if (i_b_tempLum!=null)
         g.drawImage(i_b_tempLum, 0, 0, null);
   }
   public void update(Graphics g) {
      Dimension d = getSize();
      // The buffer is rebuilt on first use and whenever the canvas size changes.
      if (g_tempLum==null || d.width!=d_tempLum.width || d.height!=d_tempLum.height) {
         d_tempLum = d;
         i_b_tempLum = createImage(d.width, d.height);
         g_tempLum = i_b_tempLum.getGraphics();
      }
      // The whole buffer is cleared each time, so the previous star never remains.
      g_tempLum.setColor(getBackground());
      g_tempLum.fillRect(0, 0, d.width, d.height);
      g_tempLum.setColor(Color.black);
      if (star!=-1 && stage!=-1) {
         drawFrame(g_tempLum);       //Do all the hard work in a new method
      }
      g.drawImage(i_b_tempLum, 0, 0, this);
   }
   //------------------------------------------------
   public void drawFrame(int star, int stage) {
      this.stage=stage;
      this.star=star;
      repaint();
   }
   //------------------------------------------------
   public void drawFrame(Graphics g) {
      starStage s = dataMaker.getData(star, stage);
      // No data for this star and stage leaves the cleared buffer empty, as no star does.
      if (s == null) return;
      double L = Math.pow(10, s.d_logL);
      double Tef = Math.pow(10, s.d_logTef);

      // As radius goes with sqrt(L)/Tef^2, this is log10 of the radius relative to a star with L =
      // 1 at 5500 K.
      double relativeMagnitude = Math.log(Math.sqrt(L)*Math.pow(5500/Tef, 2)) / Math.log(10);
      // The size keeps the magnitude's sign, so a star smaller than the reference is not drawn
      // larger than it; with a width of 206, a magnitude of 1 gives 20.
      double size = relativeMagnitude * (Math.abs(relativeMagnitude) * ((getSize().width-6)/2) / 5);
      int left = (getSize().width/2)-(int)size/2;
      int top = (getSize().height/2)-(int)size/2;
      int width = (int)size;
      int height = (int)size;
      g_tempLum.setColor(Helper.getColor(Tef, 1f).darker());
      // A darker oval one pixel larger goes first, so the face drawn last leaves a dark ring.
      g_tempLum.fillOval(left-1, top-1, width+2, height+2);
      g_tempLum.setColor(Color.white.darker());
      g_tempLum.draw3DRect(0, 0, getSize().width-1, getSize().height-1, false);
      g_tempLum.draw3DRect(1, 1, getSize().width-3, getSize().height-3, false);
      g_tempLum.setColor(Helper.getColor(Tef, 1f));
      g_tempLum.fillOval(left, top, width, height);
   }
}
