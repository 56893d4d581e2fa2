/*
 * Two-row read-only form showing the tracked workflow's number and launch time, read from the data
 * model. Values are read only when initialize or updateInfo runs. After removeReferences the model
 * is null, so a later updateInfo throws a NullPointerException.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.property.resources.VWResource;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The General tab of the workflow's properties: its number and when it was launched.
 */
public class VWWorkflowGeneralPanel extends JPanel
{
	private VWTrkDataModel m_trackerDataModel;
	private JTextField m_workflowNumber = new JTextField();
	private JTextField m_launchDate = new JTextField();

	public VWWorkflowGeneralPanel(Frame parentFrame, VWTrkDataModel dataModel)
	{
		super(new GridBagLayout());
		m_trackerDataModel = dataModel;
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.insets = new Insets(4, 4, 0, 4);
		String[] labels = { VWResource.s_workflowNumber, VWResource.s_launchDate };
		JTextField[] fields = { m_workflowNumber, m_launchDate };
		// Each row puts a label that keeps its own width in column 0 and a borderless field that
		// takes the extra width in column 1. The constraints object is reused, so gridx, weightx
		// and fill are set again for every cell.
		for (int i = 0; i < fields.length; i++)
		{
			c.gridy = i;
			c.gridx = 0;
			c.weightx = 0;
			c.fill = GridBagConstraints.NONE;
			add(new JLabel(VWResource.s_label.toString(labels[i])), c);
			c.gridx = 1;
			c.weightx = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			fields[i].setEditable(false);
			fields[i].setBorder(null);
			add(fields[i], c);
		}
		// An empty panel with vertical weight below the rows takes the spare height, which keeps
		// the rows at the top.
		c.gridy = fields.length;
		c.weighty = 1;
		add(new JPanel(), c);
	}

	public void initialize()
	{
		updateInfo();
	}

	public void updateInfo()
	{
		m_workflowNumber.setText(m_trackerDataModel.getWorkflowNumber());
		Date launched = m_trackerDataModel.getLaunchDate();
		// A missing launch date shows the none text; otherwise the date is formatted with the
		// default locale's date-time format.
		m_launchDate.setText(launched == null ? VWResource.s_none : DateFormat.getDateTimeInstance().format(launched));
	}

	public void removeReferences()
	{
		m_trackerDataModel = null;
	}
}
