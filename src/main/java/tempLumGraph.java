import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Luminosity-Temperature graph
 */
class tempLumGraph extends Canvas
{

    /**
     * the current stage
     */
    private int stage;

    /**
     * The current star
     */
    private int star;

    /**
     * The offscreen buffer i_b_tempLum and its graphics context g_tempLum.
     */
    Image i_b_tempLum = null;
    Graphics g_tempLum;

    /**
     * The size of the buffer
     */
    Dimension d_tempLum;

    /**
     * Draws the buffered image.
     */
	public void paint(Graphics g)
    {
	if (i_b_tempLum != null)
	    g.drawImage(i_b_tempLum, 0, 0, null);
    }

    /**
     * Redraws the buffer with the current star and stage.
     */
	public void update(Graphics g)
    {
	// On the first call g_tempLum is null, so the test stops before reading d_tempLum, which is
	// still null.
	Dimension panel = getSize();
	// Check if offscreen buffer 'i_b_tempLum' already created and has the correct size.
	if ((g_tempLum == null) ||
	    (panel.width != d_tempLum.width) || (panel.height != d_tempLum.height))
	{
	    // Create the buffer and a graphics context.
	    d_tempLum = panel;
	    i_b_tempLum = createImage(panel.width, panel.height);
	    g_tempLum = i_b_tempLum.getGraphics();
	}

	// Clear the buffer.
	g_tempLum.setColor(getBackground());
	g_tempLum.fillRect(0, 0, panel.width, panel.height);

	// Set color to draw the object.
	g_tempLum.setColor(Color.black);

	// Draw the object.
	if ((star != -1) && (stage != -1)) {
	    // With no star or stage selected, the cleared buffer is shown empty.
	    drawFrame(g_tempLum);
	}

	// Draw the buffered background.
	g.drawImage(i_b_tempLum, 0, 0, this);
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

    /**
     * Draws the star, sized by its diameter relative to the sun, to the
     * buffered image.
     */
    public void drawFrame(Graphics g)
    {
	// Needed to compute pixel coordinates from the reference point.
	Dimension panel = getSize();

	// Geometric position of the object
	double object_x_geometric = panel.width / 2.0;
	double object_y_geometric = panel.height / 2.0;


	// Fill the object area 
	// Draw the ellipse object

	starStage sS = dataMaker.getData(star, stage);
	// No data for this star and stage leaves the cleared buffer empty, as no star does.
	if (sS == null) return;

	double actualLum = Math.pow(10, sS.d_logL);
	double actualTemp = Math.pow(10, sS.d_logTef);
	
	// Luminosity grows with diameter squared times temperature to the fourth power. So the
	// diameter, relative to a star of luminosity 1 at 5500, is sqrt(L) * (5500/T)^2.
	double sunDia = Math.sqrt(actualLum);

	double tempRatio = 5500/actualTemp;
	double actualDia = sunDia * Math.pow(tempRatio, 2);
	
	double actualDiaLog = Math.log(actualDia)/Math.log(10);

	// (panel.width-6)/2 is integer division. For width 206, logL 2 and T 5500: diameter 10, log 1,
	// display 1 * 100 / 5.0 = 20 pixels. The log keeps its sign, so a star smaller than the
	// reference is not drawn larger than it.
	double displayDia = actualDiaLog*(Math.abs(actualDiaLog)*((panel.width-6)/2)/5.0);

	// Compute pixel coordinates.
	int frame_x_graphic = (int) object_x_geometric - ((int) displayDia)/2;
	int frame_y_graphic = (int) object_y_geometric - ((int) displayDia)/2;
	int frame_x_dim = (int) displayDia;
	int frame_y_dim = (int) displayDia;

	// Draw the ellipse object.
	g_tempLum.setColor(Helper.getColor(actualTemp, 1).darker());
	// This darker disc is one pixel larger on each side and forms a rim around the fill drawn
	// last.
	g_tempLum.fillOval(frame_x_graphic-1, frame_y_graphic-1, frame_x_dim+2, frame_y_dim+2);

	// Draw border around the drawn area.
	g_tempLum.setColor(Color.white.darker());
	// Two nested lowered rectangles give a two-pixel inset border. A disc larger than the panel
	// covers it, because the fill comes after.
	g_tempLum.draw3DRect(0, 0, getSize().width - 1, getSize().height - 1, false);
	g_tempLum.draw3DRect(1, 1, getSize().width - 3, getSize().height - 3, false);

	g_tempLum.setColor(Helper.getColor(actualTemp, 1));
	g_tempLum.fillOval(frame_x_graphic, frame_y_graphic, frame_x_dim, frame_y_dim);
    }
}
