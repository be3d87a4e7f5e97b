/*
 * Self-typed registry: register binds an encoder to a class and returns T, so calls can be
 * chained.
 */
package app.registry;

import app.encoding.ObjectEncoder;

public interface SubscriberRegistry<T extends SubscriberRegistry<T>> {

    <U> T register(Class<U> clazz, ObjectEncoder<? super U> encoder);
}
