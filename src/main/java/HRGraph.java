import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Hertzsprung-Russell graph
 */
class HRGraph extends Canvas
{
    
    /**
     * The current stage of the star
     */
    private int stage;

    /**
     * the current star in use
     */
    private int star;

    /**
     * A background image of the HR-diagram with a star's evolution sequence
     */
    Image i_b_back = null;

    /**
     * A buffer for the next image with the moved point and object brightness.
     * It is used in 'paint' and 'update'.
     */
    Image i_b_point = null;

    /**
     * The graphics context of the point buffer, used in 'update'.
     */
    Graphics g_point;

    /**
     * Alpha value for transparency
     */
    float alpha = 0.3f;

    /**
     * The given background image is drawn under the point on every update.
     */
    public HRGraph(Image orig_i_b_back)
    {
	i_b_back =  orig_i_b_back;
    }

    /**
     * Sets the star and stage to show and repaints.
     */
    public void drawFrame(int star, int stage)
    {
	this.stage = stage;
	this.star = star;
	repaint();
    }

    public void setAlpha(float alpha)
    {
	// Alpha affects only the point's fill; its outlines and crosshair use their own colours.
	this.alpha = alpha;
	repaint();
    }

    public void setAlpha(double alpha)
    {
	this.alpha = (float) alpha;
	repaint();
    }

    /**
     * Just redraw the buffered image ...
     */
    public void paint(Graphics g)
    {
	if (i_b_point != null)
	    {
		g.drawImage(i_b_point, 0, 0, this);
	    }
    }

    /**
     * Draws the evolution of the star at current rate-step.
     */
	public void update(Graphics g)
    {
	// Create the buffer for graphics if not created.
	if (i_b_point == null)
	    {
		// The buffer stays 400x400 whatever the canvas size, so drawing beyond that is cut off.
		i_b_point = createImage(400, 400);
	    }

	// Get a graphics context for the buffer image.
	g_point = i_b_point.getGraphics();

	// Clear the drawn point and vector with background.
	paint(g_point);

	// Draw the background on top of everything.
	g_point.drawImage(i_b_back, 0, 0, this);

	// A star or stage of -1 means nothing is selected, so a fresh buffer shows only the
	// background.
	if ((star == -1) || (stage == -1)) {
	    g_point.dispose();
	    // Recreate the buffer for graphics.
	    i_b_point = createImage(400, 400);
	    // Get a graphics context for the buffer image.
	    g_point = i_b_point.getGraphics();
	    paint(g_point);
	    g_point.drawImage(i_b_back, 0, 0, this);
	} else {
	    starStage sS = dataMaker.getData(star, stage);

	    // No data for this star and stage leaves only the background.
	    if (sS != null) {

		// Draw point at current rate step
		int pointX = (int) ((Constants.graphXMax - Constants.graphXMin -
				     (sS.d_logTef - Constants.graphXMin)) *
				    (getSize().width / (Constants.graphXMax - Constants.graphXMin)));
		// X is reversed, so hotter stars sit left: with width 400, logTef 4.25 gives (1.5 - 0.75)
		// * 400 / 1.5 = 200. Y also scales by width, so the plot is treated as square: logL 3
		// gives 400 - 4 * 50 = 200.
		int pointY = (int) (getSize().width - ((sS.d_logL - Constants.graphYMin) *
						       (getSize().width / (Constants.graphYMax - Constants.graphYMin))));

		int unitFactor = 3;
		// A radius of 9 gives a filled disc 19 pixels wide, centred on the point.
		int pointSize = 3 * unitFactor;

		// logTef is converted back to a temperature for the colour lookup.
		g_point.setColor(Helper.getColor(Math.pow(10, sS.d_logTef), alpha));
		g_point.fillOval(pointX - pointSize, 
				 pointY - pointSize, 
				 pointSize + pointSize + 1, 
				 pointSize + pointSize + 1);

		g_point.setColor(new Color(0.5f, 0.5f, 0.5f, 1.0f));
		// The outline's box is one pixel smaller than the fill's, so it sits on the disc's edge.
		g_point.drawOval(pointX - pointSize, 
				 pointY - pointSize, 
				 pointSize + pointSize, 
				 pointSize + pointSize);

		g_point.setColor(Color.white);
		// A small white ring marks the exact data point.
		g_point.drawOval(pointX - 2, 
				 pointY - 2, 
				 2 + 2, 
				 2 + 2);

		// The translucent crosshair spans the square area, so the vertical line also uses the
		// width.
		g_point.setColor(new Color(1.0f, 1.0f, 1.0f, 0.3f));
		g_point.drawLine(0, pointY, getSize().width, pointY);
		g_point.drawLine(pointX, 0, pointX, getSize().width);

	    }
	}

	// Draw the buffered background (old point erased).
	g.drawImage(i_b_point, 0, 0, this);
	g_point.dispose();
    }
}
