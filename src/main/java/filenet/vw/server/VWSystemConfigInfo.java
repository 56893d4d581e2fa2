/*
 * Carries four definition arrays as public final fields, stored exactly as they are passed in, so
 * callers read them directly. The fields cannot be reassigned, but anyone holding one of the
 * arrays can still change its elements.
 */
package filenet.vw.server;

import filenet.vw.api.VWLogDefinition;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWRosterDefinition;
import filenet.vw.api.VWStepProcessorInfoDefinition;

import java.io.Serializable;

/**
 * The region's configuration as the server hands it out: its queue, roster, event log and step processor definitions.
 */
public class VWSystemConfigInfo implements Serializable
{
    /**
     * A fixed version number, so serialization checks this value instead of one computed from the
     * class.
     */
    private static final long serialVersionUID = 1L;

    public final VWQueueDefinition[] queueDefinitions;
    public final VWRosterDefinition[] rosterDefinitions;
    public final VWLogDefinition[] logDefinitions;
    public final VWStepProcessorInfoDefinition[] stepProcessorInfoDefinitions;

    public VWSystemConfigInfo(VWQueueDefinition[] queueDefinitions, VWRosterDefinition[] rosterDefinitions,
            VWLogDefinition[] logDefinitions, VWStepProcessorInfoDefinition[] stepProcessorInfoDefinitions)
    {
        this.queueDefinitions = queueDefinitions;
        this.rosterDefinitions = rosterDefinitions;
        this.logDefinitions = logDefinitions;
        this.stepProcessorInfoDefinitions = stepProcessorInfoDefinitions;
    }
}
