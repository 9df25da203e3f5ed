/*
 * Works like the full graph but without transparency: a star's position over the backdrop is
 * marked only by white rings and cross-hairs, drawn in a 400 by 400 buffer and then copied to the
 * screen. drawFrame stores the star and stage and requests a repaint that runs update.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

//------------------------------------------
class HRGraphLite extends Canvas {
   private int stage, star;

   Image i_b_back = null;
   Image i_b_point = null;
   Graphics g_point;
   //------------------------------------------
   /**
    @param image - Pass the backdrop image for this graph.
    */
   public HRGraphLite(Image image) {
      this.i_b_back = image;
   }
   //------------------------------------------
   public void drawFrame(int star, int stage) {
      this.stage = stage;
      this.star = star;
      repaint();
   }
   public void paint(Graphics g) {
      if (i_b_point != null)
         g.drawImage(i_b_point, 0, 0, this);
   }
   public void update(Graphics g) {
      if (i_b_point == null)
         i_b_point = createImage(400, 400);
      g_point = i_b_point.getGraphics();
      paint(g_point);
      g_point.drawImage(i_b_back, 0, 0, this);
      if (star != -1 && stage != -1) {
         starStage s = dataMaker.getData(star, stage);
         if (s != null) {
            // The temperature axis runs from log 5.0 at the left edge to 3.5 at the right, and
            // luminosity from log -1 at the bottom to 7 at the top, both scaled by the width.
            int xloc = (int)((1.5-(s.d_logTef-3.5))*(getSize().width/1.5));
            int yloc = (int)(getSize().width-(s.d_logL-(-1))*(getSize().width/8.0));
            g_point.setColor(Helper.getColor(Math.pow(10, s.d_logTef)));
            g_point.setColor(Color.white);
            g_point.drawOval(xloc-9, yloc-9, 18, 18);

            g_point.drawOval(xloc-2, yloc-2, 4, 4);
            // Cross-hairs
            g_point.drawLine(0, yloc, getSize().width, yloc);
            g_point.drawLine(xloc, 0, xloc, getSize().width);
         }
      } else {
         // With no selection, the buffer is replaced by one holding only the backdrop.
         g_point.dispose();
         i_b_point = createImage(400, 400);
         g_point = i_b_point.getGraphics();
         paint(g_point);
         g_point.drawImage(i_b_back, 0, 0, this);
      }
      g.drawImage(i_b_point, 0, 0, this);
      g_point.dispose();
   }
}
