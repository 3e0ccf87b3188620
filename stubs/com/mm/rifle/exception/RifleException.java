// Stand-in for the Rifle crash SDK core (vendor SDK, not served): a reported exception's category, name, reason and call stack.
package com.mm.rifle.exception;

public class RifleException {
    public interface Category {
        String value();
    }

    private Category category;
    private String name;
    private String reason;
    private String[] callStack;

    public Category getCategory() { return category; }
    public String getName() { return name; }
    public String getReason() { return reason; }
    public String[] getCallStack() { return callStack; }

    public static class Builder {
        private final RifleException e = new RifleException();

        public Builder(Category category) { e.category = category; }
        public RifleException build() { return e; }
    }
}
