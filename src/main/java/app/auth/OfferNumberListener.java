package app.auth;

/** Receives the masked phone number offered before login (main-thread msg 675). */
public interface OfferNumberListener {
}
