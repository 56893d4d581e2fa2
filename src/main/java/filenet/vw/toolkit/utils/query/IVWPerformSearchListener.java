/*
 * Callback receiving a VWPerformSearchEvent that carries queue search criteria.
 */
package filenet.vw.toolkit.utils.query;

import java.util.EventListener;

public interface IVWPerformSearchListener extends EventListener
{
    void searchCriteriaChanged(VWPerformSearchEvent event);
}
