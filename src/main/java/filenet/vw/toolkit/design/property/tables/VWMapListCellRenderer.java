package filenet.vw.toolkit.design.property.tables;

import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.images.VWImageLoader;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a map name of a combo box, with the map icon when the workflow (or the one it is based on) has the map.
 */
public class VWMapListCellRenderer extends DefaultListCellRenderer
{
	private VWAuthPropertyData m_authPropertyData = null;

	public VWMapListCellRenderer(VWAuthPropertyData authPropertyData)
	{
		m_authPropertyData = authPropertyData;
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value != null && m_authPropertyData.getMapCache().isMapExist(value.toString(), true))
			setIcon(VWImageLoader.createImageIcon("type/map16.gif"));
		return this;
	}
}
