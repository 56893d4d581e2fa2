package filenet.sim.apps.animator;

import filenet.sim.api.IVWSIMScenario;
import filenet.sim.toolkit.viewer.VWSIMAnimatorDataModel;
import filenet.sim.toolkit.viewer.VWSIMAnimatorTreePane;
import filenet.sim.toolkit.viewer.mapui.VWSIMAnimatorWorkflowPane;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWSplitPane;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.text.DateFormat;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * The simulation animator, which VWSIMLauncher starts as a separate process with the file of a run scenario (the
 * file is deleted once read): the scenario's maps in a tree and on the map pane, each step with its work count, as
 * the simulated clock runs a minute every 100 milliseconds.
 * Arguments: scenarioFile.
 */
public class VWSIMAnimator
{
	public static void main(String[] args) throws Exception
	{
		IVWSIMScenario scenario;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(args[0])))
		{
			scenario = (IVWSIMScenario)in.readObject();
		}
		new File(args[0]).delete();
		VWSIMAnimatorDataModel dataModel = new VWSIMAnimatorDataModel(scenario);
		SwingUtilities.invokeLater(() ->
		{
			show(dataModel).setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			dataModel.play(100);
		});
	}

	/** The animator's frame on the data model. */
	public static JFrame show(VWSIMAnimatorDataModel dataModel)
	{
		JFrame frame = new JFrame("Simulation Animator - " + dataModel.getScenarioName());
		VWSIMAnimatorWorkflowPane workflowPane = new VWSIMAnimatorWorkflowPane(frame, dataModel, new VWSessionInfo(frame, null));
		workflowPane.initialize();
		VWSIMAnimatorTreePane treePane = new VWSIMAnimatorTreePane(dataModel);
		treePane.addItemListener(workflowPane);
		JLabel clock = new JLabel();
		clock.setName("clock");
		DateFormat format = DateFormat.getTimeInstance(DateFormat.SHORT);
		clock.setText("Simulated time: " + format.format(dataModel.getCurrentTime()));
		dataModel.getPropertyChangeNotifier().addPropertyChangeListener(e ->
		{
			clock.setText("Simulated time: " + format.format(dataModel.getCurrentTime()));
			workflowPane.repaint();
		});
		VWSplitPane splitPane = new VWSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePane, workflowPane);
		frame.getContentPane().add(splitPane, BorderLayout.CENTER);
		frame.getContentPane().add(clock, BorderLayout.PAGE_END);
		frame.setSize(1000, 560);
		frame.setVisible(true);
		splitPane.setDividerLocation(0.25);
		return frame;
	}
}
