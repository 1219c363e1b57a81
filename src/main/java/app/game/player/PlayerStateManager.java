package app.game.player;

import app.collision.Entity;
import app.collision.Vector2;
import app.tools.Log2;
import game.graphics.DialogManager;
import game.level.Cannon2;
import game.level.FrameTimer;
import game.level.FruitCounter;
import game.level.GameConfig;
import game.level.GameProgress;
import game.level.GameplayScreen;
import game.level.ScriptedEntity;
import game.level.SoundPlayer;
import game.level.SpringEntity;
import game.level.SwingEntity;
import game.level.SwitchEntity;
import game.level.TreasurePickup;
import game.stage.GlideHud;

/**
 * Holds the player's current state and routes events and transitions
 * between the state singletons.
 */
public class PlayerStateManager 
{
	/**
	 * speedSmoother is static. It is created by the constructor and nulled by resetStatics, and
	 * update and advanceState use it unchecked, so a manager must exist first.
	 */
	public static boolean inputLocked;
	public static boolean pendingFlag;
	public static FrameTimer speedSmoother;

	public GameState currentState;

	public PlayerStateManager(Player2 characterRef)
	{
		Log2.log("initNormal PlayerStateManager");
		GameState.currentPlayer = characterRef;
		// Singletons are cleared before switchToDefaultState, so it gets a fresh RunState.
		// currentPlayer is already set for the states to read.
		initStates();
		switchToDefaultState();
		speedSmoother = new FrameTimer(0.7f);
	}

	// Resets shared static flags between sessions.
	public static void resetStatics()
	{
		inputLocked = false;
		pendingFlag = false;
		speedSmoother = null;
	}

	/**
	 * Per-frame update: handles scripted actors, held bodies, detach/grab and switch
	 * entities, then shooting or entering the shoot state.
	 */
	public void update()
	{
		int stateId;
		int index;
		Entity other;
		ScriptedEntity scripted;

		// In a cutscene only the first ScriptedEntity in pendingActors is considered. The method
		// returns after it whether or not it acted, and nothing else runs this frame.
		if (ScriptedEntity.inCutscene)
		{
			index = 0;
			while (index < Player2.pendingActors.size())
			{
				other = Player2.pendingActors.get(index);
				if (other instanceof ScriptedEntity)
				{
					scripted = (ScriptedEntity)other;
					if (scripted.canAct())
					{
						scripted.act();
					}
					return;
				}
				index = index + 1;
			}
			return;
		}

		stateId = currentState.stateId;
		// Interactions are skipped in these states, during animSlide, and in the transient states
		// 928 and 929.
		if ((stateId != 922) && (stateId != 923) && (stateId != 920) && (stateId != 914)
			&& (GameplayScreen.player.animState.current != GameConfig.animSlide)
			&& (stateId != 911) && (stateId != 906) && (stateId != 926)
			&& (stateId != 916) && !isStateTransient())
		{
			// A held body takes priority over all actor scans.
			if ((GameState.activeBody != null) && !Player2.chingzillaMode)
			{
				enterState927Check();
				return;
			}
			index = 0;
			// The first detachable or grabbable actor wins. Detachable is checked before grabbable
			// on the same actor.
			while (index < Player2.pendingActors.size())
			{
				other = Player2.pendingActors.get(index);
				if (other.detachable && !Player2.chingzillaMode)
				{
					handleDetachEvent(other);
					return;
				}
				if (other.grabbable && !Player2.chingzillaMode)
				{
					handleGrabEvent(other);
					return;
				}
				index = index + 1;
			}
			index = 0;
			while (index < Player2.pendingActors.size())
			{
				other = Player2.pendingActors.get(index);
				// Any actor of type 310 is cast to SwitchEntity, so that type must only be used by
				// switches.
				if (other.type == 310)
				{
					SwitchEntity sw = (SwitchEntity) other;
					if (sw.isPlayerOperated())
					{
						if (Player2.chingzillaMode)
						{
							sw.onEvent(604, GameplayScreen.player);
							return;
						}
						if (!isState926())
						{
							Entity heldBody = GameState.activeBody;
							// A held body of type 323 is thrown before release, with direction +1
							// when createChingzillaRig is true and -1 otherwise.
							if (heldBody != null && heldBody.type == 323)
								heldBody.launch(10.0f, -5.0f, Player2.createChingzillaRig ? 1.0f : -1.0f);
							GameState.releaseBody();
							setExitState(sw);
							return;
						}
					}
				}
				else if (other.detachable)
				{
					// A detachable non-switch actor ends the scan. This is reached when
					// chingzillaMode kept the first pass from handling it.
					return;
				}
				index = index + 1;
			}
			if (Player2.chingzillaMode)
			{
				return;
			}
			if (!GameplayScreen.player.isAttackAnim()
				&& (currentState.stateId != 903) && (currentState.stateId != 901)
				&& (currentState.stateId != 913) && !GameplayScreen.player.airborne)
			{
				// speedSmoother doubles as the shot cooldown. It is started here and stopped by
				// advanceState once tick reports done, so at most one projectile is fired per run.
				if ((FruitCounter.getSavedCount() > 0) && !speedSmoother.isRunning())
				{
					speedSmoother.start();
					SoundPlayer.play(GameConfig.code508.intValue());
					Vector2 playerPos = GameplayScreen.player.position;
					ShootState.spawnProjectile(playerPos.x, playerPos.y, -7.0f);
				}
				return;
			}
			// When airborne or attacking, ShootState is entered only after the cooldown has ended.
			if (!speedSmoother.isRunning())
			{
				enterIdleState();
			}
		}
	}

	/**
	 * Routes a hit from the given entity to the current state, or to the default state.
	 */
	public void dispatchEvent(Entity source)
	{
		int stateId = currentState.stateId;
		// Hits are ignored in 909. States 923, 920 and 921 handle the hit and stay put, and every
		// other state goes to DefaultState.
		if (stateId == 909)
		{
			return;
		}
		if (stateId == 923)
		{
			SwingState.getInstance().onHit(source);
		}
		else if (stateId == 920)
		{
			HitState.getInstance().onHit(source);
		}
		else if (stateId == 921)
		{
			LandState.getInstance3().onHit(source);
		}
		else
		{
			DefaultState.onHit(source);
			changeState(DefaultState.getInstance());
		}
	}

	public boolean isBlockedState()
	{
		return (currentState != null) && (currentState.stateId == 916);
	}

	public boolean isActiveState()
	{
		if (currentState != null)
		{
			int sid = currentState.stateId;
			if ((sid == 922) || (sid == 920) || (sid == 923))
			{
				return true;
			}
		}
		return false;
	}

	public boolean isState922()
	{
		return (currentState != null) && (currentState.stateId == 922);
	}

	public boolean isState914()
	{
		return (currentState != null) && (currentState.stateId == 914);
	}

	public boolean isState909()
	{
		return (currentState != null) && (currentState.stateId == 909);
	}

	public boolean isState926()
	{
		return (currentState != null) && (currentState.stateId == 926);
	}

	public boolean isState924()
	{
		return (currentState != null) && (currentState.stateId == 924);
	}

	public boolean isState906()
	{
		return (currentState != null) && (currentState.stateId == 906);
	}

	/**
	 * Resets all state singletons so new instances are created on first access.
	 */
	public final void initStates()
	{
		ReturnState.clearInstance();
		SwingState.clearInstance();
		HitState.clearInstance();
		LedgeState.clearInstance();
		WalkState.clearInstance();
		TickStopState.clearInstance();
		PushState.clearInstance();
		GroundState.clearInstance();
		LandedState.clearInstance();
		DefaultState.clearInstance();
		RopeReleaseState.clearInstance();
		ThrowFollowUpState.clearInstance();
		TurnState.clearInstance();
		ChaseState.clearInstance();
		FallState.clearInstance();
		DeathState.clearInstance();
		LeaveState.clearInstance();
		DashState.clearInstance();
		ItemUseState.clearInstance();
		CatchState.clearInstance();
		SlideState.clearInstance();
		GravityFlipState.clearInstance();
		RunState.clearInstance();
		LandState.clearInstance();
		GrappleState.clearInstance();
		ClimbState.clearInstance();
		ShootState.clearInstance();
		JumpState.clearInstance();
		GuardState.clearInstance();
		ResumeState.clearInstance();
		ExitState.clearInstance();
		RunState2.clearInstance();
	}

	/**
	 * Releases any held body and enters the default run state.
	 */
	public void switchToDefaultState()
	{
		// The body is released before onExit, so the exiting state never sees a held body.
		// currentState is null on the first call from the constructor.
		GameState.releaseBody();

		if (currentState != null)
		{
			currentState.onExit();
		}
		currentState = RunState.getInstance();
		// -1 stands for "no previous state", whereas changeState passes the previous id.
		currentState.onAction(-1);
	}

	/**
	 * Enters the ledge state (916).
	 */
	public void enterState916()
	{
		if (currentState.stateId == 916)
		{
			return;
		}
		changeState(LedgeState.getInstance());
	}

	/**
	 * Enters the ground state while gliding, unless the current state is 914 or 909.
	 */
	public void enterGroundState()
	{
		int stateId = currentState.stateId;
		if ((stateId == 914) || (stateId == 909))
		{
			return;
		}
		if (GlideHud.isGliding())
		{
			changeState(GroundState.getInstance());
		}
	}

	/**
	 * Enters the landed state when on the ground, otherwise locks input.
	 */
	public void enterLockedState()
	{
		if (GameState.currentPlayer.onGround)
		{
			changeState(LandedState.getInstance());
			return;
		}
		if (!GameState.currentPlayer.onGround)
		{
			// inputLocked is only ever set here; resetStatics clears it.
			inputLocked = true;
		}
	}

	/**
	 * Enters the exit state (929).
	 */
	public void enterState929()
	{
		if (currentState.stateId == 929)
			return;
		changeState(ExitState.getInstance());
	}

	/**
	 * Enters the resume state (928).
	 */
	public void enterState928()
	{
		if (currentState.stateId == 928)
			return;
		changeState(ResumeState.getInstance());
	}

	/**
	 * Enters the climb state unless the current state blocks it.
	 */
	public final void enterState927Check()
	{
		int stateId = currentState.stateId;
		if ((stateId == 906) || (stateId == 909) || (stateId == 907))
		{
			return;
		}
		changeState(ClimbState.getInstance());
	}

	/**
	 * Enters the shoot state when saved fruit is available.
	 */
	public void enterIdleState()
	{
		if (FruitCounter.getSavedCount() <= 0)
		{
			return;
		}
		if (currentState.stateId != 906)
		{
			changeState(ShootState.getInstance());
		}
	}

	/**
	 * Advances the speed smoother, then applies the current state's next state.
	 */
	public void advanceState()
	{
		if (speedSmoother.tick())
		{
			speedSmoother.stop();
		}
		GameState next = currentState.nextState();
		if (next != null)
		{
			changeState(next);
		}
	}

	/**
	 * Detach event handler: prepare item-use with the queued detachable entity.
	 */
	public void handleDetachEvent(Entity source)
	{
		int stateId = this.currentState.stateId;
		if ((stateId == 906) || (stateId == 909) || (stateId == 907))
		{
			return;
		}
		ItemUseState.setPendingItem(source);
		changeState(ItemUseState.getInstance());
	}

	/**
	 * Guard event handler: enters the guard state with the entity and, when enabled,
	 * spawns a pickup at its position.
	 */
	public void handleGuardEvent(Entity source)
	{
		int stateId = this.currentState.stateId;
		if (stateId == 927)
		{
			return;
		}
		GuardState.setTarget(source);
		changeState(GuardState.getInstance());
		if (GameProgress.enabled)
		{
			// The pickup is spawned after GuardState has been entered.
			applyAnimationRotation(source);
			return;
		}
	}

	/**
	 * Hit event handler: prepares the fall state (or the chase state when blocked)
	 * with the source entity.
	 */
	public void handleHitEvent(Entity source)
	{
		int stateId = this.currentState.stateId;
		if (stateId == 911)
		{
			GrappleState.ropeActive = true;
			return;
		}
		if ((stateId == 922) || (stateId == 909) || (stateId == 906) || (stateId == 915) || (stateId == 927))
		{
			return;
		}
		if (isStateTransient())
		{
			return;
		}
		if (stateId == 924)
		{
			// fastFall is true only when the hit arrives during SlideState (924).
			FallState.fastFall = true;
		}
		else
		{
			FallState.fastFall = false;
		}
		// The target is set before changeState so that FallState or ChaseState sees it on entry.
		FallState.target = source;
		if (Player2.flyMode)
		{
			changeState(ChaseState.getInstance());
			return;
		}
		changeState(FallState.getInstance());
	}

	/**
	 * Grab event handler: prepare catch state, or set the catch flag while already catching.
	 */
	public void handleGrabEvent(Entity source)
	{
		if (this.currentState.stateId == 908)
		{
			CatchState.catchHeld = true;
			return;
		}
		CatchState.setCatchTarget(source);
		// Records the source's current animation so that CatchState.onExit can pass it back to
		// release.
		CatchState.catchCount = source.animState.current;
		changeState(CatchState.getInstance());
	}

	/**
	 * Spawns a TreasurePickup at the entity's position; for kinds 263, 280 and 281
	 * the type is chosen by a random roll.
	 */
	public final void applyAnimationRotation(Entity target)
	{
		// The chosen value is the pickup's third argument. Kind 263 maps roll 0 to 2, 1 to 3, 2 to
		// 8, 3 to 5 and any other roll to 9. Kind 280 maps 0 to 1, 1 to 7, 2 to 8 and any other
		// roll to 10. Kind 281 maps 0 to 10, 1 to 0, 2 to 11 and any other roll to 7. All other
		// kinds give 0.
		int rotation;
		int kind = target.type;
		if (kind != 263)
		{
			if (kind != 280)
			{
				if (kind == 281)
				{
					int roll281 = DialogManager.nextInt(4);
					if (roll281 != 0)
					{
						if (roll281 != 1)
						{
							if (roll281 == 2)
							{
								rotation = 11;
							}
							else
							{
								rotation = 7;
							}
						}
						else
						{
							rotation = 0;
						}
					}
					else
					{
						rotation = 10;
					}
				}
				else
				{
					rotation = 0;
				}
			}
			else
			{
				int roll280 = DialogManager.nextInt(4);
				if (roll280 != 0)
				{
					if (roll280 != 1)
					{
						if (roll280 == 2)
						{
							rotation = 8;
						}
						else
						{
							rotation = 10;
						}
					}
					else
					{
						rotation = 7;
					}
				}
				else
				{
					rotation = 1;
				}
			}
		}
		else
		{
			int roll263 = DialogManager.nextInt(5);
			if (roll263 != 0)
			{
				if (roll263 != 1)
				{
					if (roll263 == 2)
					{
						rotation = 8;
					}
					else if (roll263 == 3)
					{
						rotation = 5;
					}
					else
					{
						rotation = 9;
					}
				}
				else
				{
					rotation = 3;
				}
			}
			else
			{
				rotation = 2;
			}
		}
		TreasurePickup.create(target.position.x, target.position.y, rotation);
	}

	/**
	 * Transition to a new state, calling exit/enter/action lifecycle.
	 */
	public void changeState(GameState newState)
	{
		// The order is: old onExit, then new onEnter seeing the old state, then onAction with the
		// old id, then the swap. Passing the current state re-runs its exit and entry.
		currentState.onExit();
		newState.onEnter(currentState);
		newState.onAction(currentState.stateId);
		currentState = newState;
	}

	/**
	 * Returns true for the transient states 928 and 929.
	 */
	public boolean isStateTransient()
	{
		int stateId = currentState.stateId;
		// 928 is ResumeState and 929 is ExitState.
		return ((stateId == 928) || (stateId == 929));
	}

	/**
	 * Passes an input event to the current state.
	 */
	public void notifyState(int event)
	{
		currentState.onInput(event);
	}

	/**
	 * Passes a data event to the current state.
	 */
	public void notifyStateWithData(int type, float value, String data)
	{
		currentState.onMessage(type, value, data);
	}

	/**
	 * Enters the leave state with the provided switch target.
	 */
	public void setExitState(SwitchEntity sw)
	{
		changeState(LeaveState.getInstance());
		// exitSwitch is assigned after changeState, so LeaveState's onEnter and onAction run
		// before it is updated.
		LeaveState.exitSwitch = sw;
	}

	/**
	 * Prepares the grapple state with the provided object.
	 */
	public void handleSwingEvent(SwingEntity sw)
	{
		if (currentState.stateId == 911)
			return;
		GrappleState.setRope(sw);
		changeState(GrappleState.getInstance());
	}

	/**
	 * Item event: prepare return state with the provided object.
	 */
	public void handleItemEvent(Cannon2 cannon)
	{
		if (currentState.stateId == 922)
			return;
		// The target is set before changeState so the new state sees it on entry; the same applies
		// in handleSpringEvent.
		ReturnState.setPlayer(cannon);
		changeState(ReturnState.getInstance());
	}

	/**
	 * Prepares the land state with the provided object.
	 */
	public void handleSpringEvent(SpringEntity sp)
	{
		if (currentState.stateId == 921)
			return;
		LandState.setPlayer(sp);
		changeState(LandState.getInstance3());
	}

	/**
	 * Attaches a body while jumping or running and re-enters the current state.
	 */
	public void enterCatchOrBone(Entity body)
	{
		int stateId;
		if (GameState.activeBody != null)
		{
			return;
		}
		stateId = this.currentState.stateId;
		// A body is attached only while in JumpState or RunState, and only when none is held
		// already.
		if ((stateId == JumpState.getInstance().stateId) || (stateId == RunState.getInstance().stateId))
		{
			GameState.activeBody = body;
			GameState.activeBody.frozen = true;
			if (GameState.currentPlayer.skeleton == null)
			{
				GameState.currentPlayer.skeleton = GameState.currentPlayer.animState.drawer.skeleton.findBone("bone39");
			}
			// Re-entering the same state makes it run exit and entry again with the body attached.
			changeState(this.currentState);
			GameState.currentPlayer.animState.apply();
			GameState.currentPlayer.animState.apply();
			GameState.currentPlayer.animState.apply();
			GameState.noop();
		}
	}
}
