// Stand-in for the Rifle crash SDK core (vendor SDK, not served): the category of a reported exception.
package com.mm.rifle.exception;

public enum RifleExceptionType implements RifleException.Category {
    JAVA;

    @Override
    public String value() {
        return name().toLowerCase();
    }
}
