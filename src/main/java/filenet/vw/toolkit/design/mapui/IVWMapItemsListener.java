package filenet.vw.toolkit.design.mapui;

/**
 * Told when steps of the designer's map were changed there (moved or added).
 */
public interface IVWMapItemsListener
{
	void mapItemsChanged(Object[] items);
}
