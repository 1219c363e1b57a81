package app.game.player;

import app.collision.Entity;

public class Player2 extends Entity {
}
