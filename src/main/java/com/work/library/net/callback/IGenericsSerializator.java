/*
 * Converts a response string into an object of a reflective Type.
 */
package com.work.library.net.callback;

import java.lang.reflect.Type;

public interface IGenericsSerializator {
    <T> T transform(String response, Type type);
}
