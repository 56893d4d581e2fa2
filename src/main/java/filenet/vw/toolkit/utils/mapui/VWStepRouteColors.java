package filenet.vw.toolkit.utils.mapui;

import java.awt.Color;

/**
 * The colours a map pane draws the focused and the selected steps and routes in.
 */
public class VWStepRouteColors
{
	private Color m_focusColor = Color.orange;
	private Color m_selectionColor = Color.blue;

	public Color getFocusColor()
	{
		return m_focusColor;
	}

	public void setFocusColor(Color color)
	{
		m_focusColor = color;
	}

	public Color getSelectionColor()
	{
		return m_selectionColor;
	}

	public void setSelectionColor(Color color)
	{
		m_selectionColor = color;
	}
}
