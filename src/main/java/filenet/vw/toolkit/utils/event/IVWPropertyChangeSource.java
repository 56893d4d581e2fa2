package filenet.vw.toolkit.utils.event;

import java.util.Vector;

/**
 * The source of VWPropertyChangeEvents: it tells which items the last change touched.
 */
public interface IVWPropertyChangeSource
{
    Vector getItemsChanged();
}
