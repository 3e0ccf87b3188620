/*
 * Signals that a required Play services Feature is unavailable and carries that feature.
 */
package gms.connection;

import com.google.android.gms.common.Feature;

public final class MissingFeatureException extends UnsupportedOperationException {

	public final Feature feature;

	/**
	 * Builds the message on each call by prefixing the feature's string form with "Missing ".
	 */
	@Override
	public String getMessage() {
		return "Missing " + this.feature;
	}

	public MissingFeatureException(Feature feature) {
		this.feature = feature;

	}
}
