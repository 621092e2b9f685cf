package DS2824Test;

/**
 * Callback that receives connection and crypto error messages.
 */
public interface NotificationInterface {
    
    //Called with a description of a network error
    public void networkError(String message);
}
