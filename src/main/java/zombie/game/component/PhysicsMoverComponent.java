package zombie.game.component;

import zombie.game.PhasedUpdatable;
import zombie.game.UpdateableGameObject;
import zombie.maths.Line;
import zombie.maths.MathsLibrary;
import zombie.maths.Vector2;
import zombie.world.ILevelTracer;

// Moves the owner by its velocity, but not through anything the level tracer reports for FLAGS:
// the owner stops just short of it and, against a level line, slides along the line with the rest
// of the step (until something else stops it). The velocity itself is left alone.
public class PhysicsMoverComponent implements PhasedUpdatable
{
	// Gap left between the owner and what stopped it.
	private static final float SKIN = 0.1f;

	// ILevelTracer flags of what stops the owner; NEUTRAL (the level lines and claymores) unless set.
	public int FLAGS = ILevelTracer.NEUTRAL;

	private final UpdateableGameObject owner;
	private final ILevelTracer levelTracer;
	private final MathsLibrary mathsLib;
	private final Vector2 step = new Vector2();
	private final Vector2 along = new Vector2();
	private final Vector2 end = new Vector2();

	public PhysicsMoverComponent(UpdateableGameObject owner, ILevelTracer levelTracer, MathsLibrary mathsLib)
	{
		this.owner = owner;
		this.levelTracer = levelTracer;
		this.mathsLib = mathsLib;
	}

	@Override
	public void update(float tickDelta)
	{
		step.initialise(owner.getVelocityByRef()).MultiplyBy(tickDelta);
		if (step.lengthSquared() == 0)
		{
			return;
		}
		ILevelTracer.HitQuery hit = advance(step);
		if (hit != null && hit.objectHit instanceof Line)
		{
			// The part of the step that is left, projected on the line.
			along.initialise(((Line) hit.objectHit).direction).Normalise();
			float slide = (step.X() * along.X() + step.Y() * along.Y()) * (1 - hit.pt.intersectDistance);
			if (slide != 0)
			{
				advance(step.initialise(along).MultiplyBy(slide));
			}
		}
	}

	@Override
	public PHASE getRunPhase()
	{
		return PHASE.PROCESS;
	}

	// Moves the owner by move, or up to SKIN short of the first hit, which it returns.
	private ILevelTracer.HitQuery advance(Vector2 move)
	{
		Vector2 location = owner.getLocationByRef();
		end.initialise(location).Add(move);
		ILevelTracer.HitQuery hit = levelTracer.shootRay(location, end, FLAGS);
		if (hit == null)
		{
			location.initialise(end);
		}
		else
		{
			float length = move.Length();
			float travel = Math.max(0, hit.pt.intersectDistance * length - SKIN);
			location.Add(mathsLib.tempVec(move).MultiplyBy(travel / length));
		}
		return hit;
	}
}
