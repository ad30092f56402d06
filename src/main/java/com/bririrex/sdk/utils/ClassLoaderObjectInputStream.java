/*
 * Deserializes objects from a stream, resolving each class descriptor by name through the class
 * loader given at construction instead of the stream's default lookup.
 */
package com.bririrex.sdk.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

final class ClassLoaderObjectInputStream extends ObjectInputStream
{
	ClassLoaderObjectInputStream(final InputStream in,
			final ClassLoader classLoader) throws IOException
	{
		super(in);
		this.loader = classLoader;
	}

	public final Class resolveClass(final ObjectStreamClass classDesc)
			throws IOException, ClassNotFoundException
	{
		// Passing false loads the class without running its static initializers.
		final Class klass = Class.forName(classDesc.getName(), false,
				this.loader);
		return klass == null ? super.resolveClass(classDesc) : klass;
	}

	private final ClassLoader loader;
}
