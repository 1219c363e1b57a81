/*
 * Holds one link driven by a switch: the target actor's name, the attribute name, the float sent
 * in the off and on states, and the resolved target object.
 */
package game.level;

import app.collision.GameObject;

public class ActorAttribute {
    public String name, attr;
    /**
     * -999 marks DONT_CARE; SwitchEntity then sends nothing for that state.
     */
    public float onValue, offValue;
    /**
     * Null until SwitchEntity.linkActors finds an object with this name, and stays null if none
     * matches.
     */
    public GameObject entity;

    public void setName(String name) {
        this.name = name;
    }

    public void setAttr(String attrName) {
        this.attr = attrName;
    }

    public String getName() {
        return name;
    }
    public float getOffValue() {
        return offValue;
    }

    public float getOnValue() {
        return onValue;
    }

    @Override
    public String toString(){
        return "name: " + this.name + ", attr: " + this.attr + ", off: " + this.offValue + ", on: " + this.onValue + ", entity: " + this.entity;
    }

    public void setOffValue(float val) {
        this.offValue = val;
    }

    public String getAttr() {
        return attr;
    }

    public GameObject getEntity() {
        return entity;
    }

    public void setOnValue(float val) {
        this.onValue = val;
    }

    public void setEntity(GameObject entity) {
        this.entity = entity;
    }
}
