/*
 * Holds a scenario's identity, its XML text and two status codes, and totals the wall-clock time
 * the scenario spends running. startTime is either the millisecond the current run began or -1
 * when timing is stopped. stopTiming adds the elapsed span to simulationTime, and both
 * constructors start timing immediately.
 */
package simulator.scenario;

import java.io.Serializable;

public class BasicScenario
        implements Serializable
{
    static final long serialVersionUID = 8444826553875599286L;
    public String name;
    public String id;
    public String system;
    public int region;
    public String scenarioXML;
    
    
    int schedulerStatus;
    int publisherStatus;
    
    public long simulationTime;
    private long startTime;

    
    protected void setSchedulerStatus(int status)
    {
        schedulerStatus = status;
    }

    protected void setPublisherStatus(int psStatus)
    {
        publisherStatus = psStatus;
    }

    
    public BasicScenario()
    {
        // Initialize basic members
        
        name = null;
        id = null;
        system = null;
        region = 0;
        scenarioXML = null;
        schedulerStatus = 0;
        publisherStatus = -2;
        simulationTime = 0L;
        startTime = System.currentTimeMillis();
    }
    
    public BasicScenario(String name, String id, String system, int region, String xml)
    {
        // Initialize basic members
        
        this.name = name;
        this.id = id;
        this.system = system;
        this.region = region;
        this.scenarioXML = xml;
        schedulerStatus = 0;
        publisherStatus = -2;
        simulationTime = 0L;
        startTime = System.currentTimeMillis();
    }
    
    
    protected void startTiming(){
        startTime = System.currentTimeMillis();
    }

    
    /**
     * A stop while already stopped does nothing, so repeated stops never count twice; starting at
     * 1000 and stopping at 1500 adds 500 ms.
     */
    protected void stopTiming(){
        if(startTime == -1L) return;
        long stopTime = System.currentTimeMillis();
        simulationTime += (stopTime - startTime);
        startTime = -1L;
    }
    
    
    /**
     * Leaves timing stopped, so startTiming must be called before the next stopTiming adds
     * anything.
     */
    protected void resetTiming(){
        simulationTime = 0L;
        startTime = -1L;
    }
    
    
}
