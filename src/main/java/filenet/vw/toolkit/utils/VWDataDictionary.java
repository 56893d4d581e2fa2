package filenet.vw.toolkit.utils;

import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepProcessorInfoDefinition;

/**
 * What the designer reads once from the region: its step processors. The definitions do not tell the launch step's
 * from the other steps' processors, so both kinds (0 launch, 1 regular) get them all, the first as the default.
 */
public class VWDataDictionary
{
	private VWStepProcessorInfoDefinition[] m_stepProcessors = null;

	public VWDataDictionary(VWSession session)
	{
		m_stepProcessors = session == null ? null : session.fetchSystemConfiguration().getStepProcessorInfoDefinitions();
		if (m_stepProcessors == null)
			m_stepProcessors = new VWStepProcessorInfoDefinition[0];
	}

	public VWStepProcessorInfoDefinition[] getStepProcessors(int stepType)
	{
		return m_stepProcessors;
	}

	public VWStepProcessorInfoDefinition getDefaultStepProcessor(int stepType)
	{
		return m_stepProcessors.length == 0 ? null : m_stepProcessors[0];
	}
}
