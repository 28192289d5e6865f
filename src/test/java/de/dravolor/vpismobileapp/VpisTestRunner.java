/*
 * A Robolectric runner whose only change is the class-loader configuration built for each test
 * method.
 */
package de.dravolor.vpismobileapp;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Keeps httpclient 4.5 out of the sandbox, where android-all's old org.apache.http classes would
 * shadow it.
 */
public class VpisTestRunner extends RobolectricTestRunner {

	public VpisTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// The trailing dot makes the prefix cover every class under org.apache.http. Those classes
		// then load from the test classpath rather than the instrumenting sandbox loader.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.")
				.build();
	}
}
