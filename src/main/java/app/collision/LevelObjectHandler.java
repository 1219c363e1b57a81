package app.collision;

import game.graphics.StringMap;

/** Builds the game objects of a level map: the map hands it each entry it does not build itself. */
public interface LevelObjectHandler {

    /** a GAMEOBJECT entry */
    void createEntity(GameMap gameMap, StringMap<String, String> fields);

    /** CAMNODE, CAMRECT and the entries of other types */
    void createCustomEntity(GameMap gameMap, StringMap<String, String> fields, Object extra);

    void handleCollider(Collider3 collider, StringMap<String, String> properties);

    /** a decoration, light or animation the map has built */
    void onEntityCreated(GameMap gameMap, GameObject gameObject);
}
