/*
 * Lets an object be handed the ErrorReporter it should pass problems to.
 */
package adapters;

import gsonerrors.ErrorReporter;

public interface DelegateAware {

    void setDelegate(ErrorReporter provider);

}
