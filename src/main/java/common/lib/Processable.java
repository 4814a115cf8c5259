/*
 * Single-callback listener; EventBus calls Process with each fired event's parameter.
 */
package common.lib;

public interface Processable<T>
{
	void Process(T param);
}
