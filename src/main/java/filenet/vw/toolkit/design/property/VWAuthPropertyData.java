/*
 * Holds the state that the designer's panels share for one workflow being edited, and hands out
 * the notifiers they use to tell each other of changes. Most values pass straight through to the
 * designer core data given to the constructor. The workflow pair, map cache and flags are stored
 * here; they start null or false and change through the setters and updateWorkflowBaseClass.
 * updateWorkflowBaseClass is the one method that changes the workflow itself, refetches its base
 * and sends a change notice.
 */
package filenet.vw.toolkit.design.property;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.apps.designer.VWDesignerCoreData;
import filenet.vw.toolkit.design.canvas.process.VWWorkflowCollectionProxy;
import filenet.vw.toolkit.design.property.event.VWMapChangedNotifier;
import filenet.vw.toolkit.design.property.event.VWSelectionChangeNotifier;
import filenet.vw.toolkit.design.property.event.VWToolbarActionNotifier;
import filenet.vw.toolkit.utils.IVWPropertyData;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.event.VWPropertyChangeNotifier;
import filenet.vw.toolkit.utils.event.VWTableActionNotifier;
import filenet.vw.toolkit.utils.mapui.VWMapCache;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;

/**
 * What the designer's panels share about the workflow being edited: the workflow and the one it is based on, its
 * collection, its maps, whether it is locked for editing, and the notifiers that keep the panels in step.
 */
public class VWAuthPropertyData implements IVWPropertyData
{
	private VWDesignerCoreData m_designerCoreData = null;
	private VWWorkflowDefinition m_workflowDefinition = null;
	private VWWorkflowDefinition m_baseWorkflowDefinition = null;
	private VWMapCache m_mapCache = null;
	/**
	 * Each notifier is made once per instance, so every panel given this object talks through the
	 * same one.
	 */
	private VWMapChangedNotifier m_mapChangeEventNotifier = new VWMapChangedNotifier();
	private VWSelectionChangeNotifier m_selectionChangeEventNotifier = new VWSelectionChangeNotifier();
	private VWTableActionNotifier m_tableActionEventNotifier = new VWTableActionNotifier();
	private VWPropertyChangeNotifier m_propertyChangeEventNotifier = new VWPropertyChangeNotifier();
	private boolean m_bShowInheritedProperties = false;
	/**
	 * Set by VWDesignerWorkflowPane each time it shows a map, from whether that map can be edited.
	 */
	private boolean m_bCurrentMapEditable = false;
	/**
	 * VWDesignerWorkflowPane copies this into its map cache when it is given a workflow, so it
	 * must be set before setWorkflowDefinition is called there.
	 */
	private boolean m_bWorkflowLocked = false;
	private VWToolbarActionNotifier m_toolbarActionNotifier = new VWToolbarActionNotifier();

	public VWAuthPropertyData(VWDesignerCoreData designerCoreData)
	{
		m_designerCoreData = designerCoreData;
	}

	public Frame getMainContainer()
	{
		return m_designerCoreData.getParentFrame();
	}

	public VWSession getVWSession()
	{
		return getSessionInfo().getSession();
	}

	public VWSessionInfo getSessionInfo()
	{
		return m_designerCoreData.getSessionInfo();
	}

	public VWWorkflowDefinition getWorkflowDefinition()
	{
		return m_workflowDefinition;
	}

	public VWWorkflowDefinition getBaseWorkflowDefinition()
	{
		return m_baseWorkflowDefinition;
	}

	/**
	 * Stores both and tells no one; the map pane gets the workflow through its own
	 * setWorkflowDefinition.
	 */
	public void setWorkflowDefinitions(VWWorkflowDefinition workflowDefinition, VWWorkflowDefinition baseWorkflowDefinition)
	{
		m_workflowDefinition = workflowDefinition;
		m_baseWorkflowDefinition = baseWorkflowDefinition;
	}

	public VWFieldDefinition[] getFields()
	{
		// Null, not an empty array, when no workflow is set.
		return m_workflowDefinition == null ? null : m_workflowDefinition.getFields();
	}

	/** The workflow's field of that name, or null. */
	public VWFieldDefinition getField(String name)
	{
		return m_workflowDefinition == null ? null : m_workflowDefinition.getField(name);
	}

	public VWWebServiceUtils getWebServiceUtils()
	{
		// Always null: no web service helper is offered, so a caller has to handle null.
		return null;
	}

	public boolean isProcessSimulation()
	{
		return m_designerCoreData.isProcessSimulation();
	}

	/** Whether steps run business rules: the designer edits a step's rule sets (its Rules tab). */
	public boolean getAreRulesEnabled()
	{
		return true;
	}

	public boolean getShowParticipants()
	{
		return false;
	}

	public VWDesignerCoreData getDesignerCoreData()
	{
		return m_designerCoreData;
	}

	public VWWorkflowCollectionProxy getWorkflowCollectionProxy()
	{
		return m_designerCoreData.getWorkflowCollectionProxy();
	}

	public VWMapCache getMapCache()
	{
		return m_mapCache;
	}

	public void setMapCache(VWMapCache mapCache)
	{
		m_mapCache = mapCache;
	}

	public VWMapChangedNotifier getMapChangeEventNotifier()
	{
		return m_mapChangeEventNotifier;
	}

	public VWSelectionChangeNotifier getSelectionChangeEventNotifier()
	{
		return m_selectionChangeEventNotifier;
	}

	public VWTableActionNotifier getTableActionEventNotifier()
	{
		return m_tableActionEventNotifier;
	}

	public VWPropertyChangeNotifier getPropertyChangeEventNotifier()
	{
		return m_propertyChangeEventNotifier;
	}

	public boolean getShowInheritedProperties()
	{
		return m_bShowInheritedProperties;
	}

	public void setShowInheritedProperties(boolean bShow)
	{
		m_bShowInheritedProperties = bShow;
	}

	/** Passes the panels' tool bar actions (503: go to a map) to the workflow pane. */
	public VWToolbarActionNotifier getToolbarActionNotifier()
	{
		return m_toolbarActionNotifier;
	}

	public boolean isCurrentMapEditable()
	{
		return m_bCurrentMapEditable;
	}

	public void setCurrentMapEditable(boolean bEditable)
	{
		m_bCurrentMapEditable = bEditable;
	}

	public boolean isWorkflowLocked()
	{
		return m_bWorkflowLocked;
	}

	public void setWorkflowLockedFlag(boolean bLocked)
	{
		m_bWorkflowLocked = bLocked;
	}

	public void setDirty()
	{
		// Marks the whole designer's data as changed; the workflow pane calls it when steps are
		// moved or added.
		m_designerCoreData.setDirty(true);
	}

	public void displayWaitCursor(Component component)
	{
		// Sets the cursor on the given component only; restoreDefaultCursor puts back the default
		// cursor, not whatever was there before.
		component.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public void restoreDefaultCursor(Component component)
	{
		component.setCursor(Cursor.getDefaultCursor());
	}

	/** Bases the workflow on the work class (WorkObjectEx: on none) and reloads the panes. */
	public void updateWorkflowBaseClass(String baseWorkClassName)
	{
		m_workflowDefinition.setBaseWorkClassName("WorkObjectEx".equals(baseWorkClassName) ? null : baseWorkClassName);
		// The base workflow is fetched again only while inherited properties are shown; otherwise
		// it is cleared, so getBaseWorkflowDefinition returns null.
		m_baseWorkflowDefinition = m_bShowInheritedProperties ? m_designerCoreData.fetchBaseWorkflowDefinition(m_workflowDefinition) : null;
		setDirty();
		// VWDesignerWorkflowPane.mapChanged returns at once for any ID but 516, so this 103 notice
		// is not acted on there.
		m_mapChangeEventNotifier.notifyMapChange(103);
	}
}
