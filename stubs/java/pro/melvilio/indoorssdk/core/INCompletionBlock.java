package pro.melvilio.indoorssdk.core;

/** Stands in for the mall-data SDK's callback: every service answer arrives through it. */
public interface INCompletionBlock {
    void onComplete(Object result);
}
