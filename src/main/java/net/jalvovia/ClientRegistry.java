/*
 * Base type holding a concurrent map of clients for subclasses to fill.
 */
package net.jalvovia;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ClientRegistry {
   public ConcurrentHashMap clients;
}
