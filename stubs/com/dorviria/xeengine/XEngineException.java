// Stand-in for the XEngine effects SDK's checked exception (native GL effect engine, served by no
// registry); the stand-in engine never throws it.
package com.dorviria.xeengine;

public class XEngineException extends Exception {
    public XEngineException(String message) {
        super(message);
    }
}
