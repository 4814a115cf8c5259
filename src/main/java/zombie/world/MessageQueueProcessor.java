/*
 * Its single method accepts a control snapshot and has an empty body.
 */
package zombie.world;

import zombie.input.ControlSnapshot;

public class MessageQueueProcessor {
	
	
	public void processControlSnapshot(final ControlSnapshot snapshot){
	}
}
