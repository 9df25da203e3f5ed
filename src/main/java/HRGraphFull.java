/*
 * Renders one star at one evolutionary stage as a marker over a backdrop image, through a 400 by
 * 400 offscreen buffer. drawFrame and setAlpha store state and request a repaint; update then
 * rebuilds the buffer, fetches the stage from dataMaker, places the marker from log temperature
 * and log luminosity, and copies the buffer to the screen.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

//------------------------------------------
class HRGraphFull extends Canvas {
   private int stage, star;

   Image i_b_back = null;
   Image i_b_point = null;
   Graphics g_point;
   float alpha = 0.3f;
   //------------------------------------------
   /**
    @param image - Pass the backdrop image for this graph.
    */
   public HRGraphFull(Image image) {
      this.i_b_back = image;
   }
   //------------------------------------------
   public void drawFrame(int star, int stage) {
      this.stage = stage;
      this.star = star;
      repaint();
   }
   public void setAlpha(float a) {
      alpha = a;
      repaint();
   }
   public void setAlpha(double a) {
      alpha = (float)a;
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
      // A star or stage of -1 means nothing is selected, so the else branch swaps in a fresh
      // buffer holding only the backdrop.
      if (star != -1 && stage != -1) {
         starStage s = dataMaker.getData(star, stage);
         if (s != null) {
            // At width 400, log temperature 5.0 maps to x 0 and 3.5 to x 400, so hotter stars sit
            // further left; log luminosity -1 maps to y 400 and 7 to y 0.
            int xloc = (int)((1.5-(s.d_logTef-3.5))*(getSize().width/1.5));
            int yloc = (int)(getSize().width-(s.d_logL-(-1))*(getSize().width/8.0));
            g_point.setColor(Helper.getColor(Math.pow(10, s.d_logTef), alpha));
            g_point.fillOval(xloc-9, yloc-9, 19, 19);
            g_point.setColor(new Color(0.5f, 0.5f, 0.5f, 1.0f));
            g_point.drawOval(xloc-9, yloc-9, 18, 18);

            g_point.setColor(Color.white);
            g_point.drawOval(xloc-2, yloc-2, 4, 4);
            // Cross-hairs
            g_point.setColor(new Color(1f, 1f, 1f, 0.3f));
            g_point.drawLine(0, yloc, getSize().width, yloc);
            g_point.drawLine(xloc, 0, xloc, getSize().width);
         }
      } else {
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
