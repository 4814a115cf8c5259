/*
 * Single hook for wiring control sinks and sources, called through setup.
 */
package common.control;

public interface ControlSystem
{
	void setup();
}
