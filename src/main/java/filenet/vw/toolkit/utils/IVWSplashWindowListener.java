package filenet.vw.toolkit.utils;

/** The start-up task that a VWLoadingWindow runs while it shows. */
public interface IVWSplashWindowListener
{
    void startProcessing();
}
