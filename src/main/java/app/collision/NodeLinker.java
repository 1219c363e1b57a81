package app.collision;

import game.engine.graphics.ObjectSet;
import game.graphics.StringMap;
import app.tools.Log2;

/**
 * Links loaded game objects ({@link GameObject}) into a parent/child
 * hierarchy: each object that names a parent is added as a child of that
 * parent.
 */
public class NodeLinker {

    public static StringMap<String, GameObject> nodesByName;
    public static ObjectSet<GameObject> nodes;

    /**
     * Stores the given objects and name map, then links every object that
     * names a parent to that parent.
     */
    public static void linkNodes(ObjectSet<GameObject> tempNodes, StringMap<String, GameObject> nameTreeMap) {

        // Replaces any earlier set and map rather than merging with them. The loop below reads
        // these fields, so they must be assigned first.
        NodeLinker.nodes = tempNodes;
        NodeLinker.nodesByName = nameTreeMap;
        for (int i = 0; i < nodes.size(); i++) {
            GameObject o = nodes.get(i);
            // check to see if the object has a parent
            if (o.parentName != null) {
                // The lookup is by name only, so duplicate names resolve to whichever object the
                // map holds for that name.
                GameObject parent = nodesByName.get(o.parentName);
                if (parent != null && parent.name.equals(o.name)) {
                    // an object is not linked to a parent with its own name
                    continue;
                }
                // Assigned even when the lookup fails, so an unresolved name leaves the parent
                // null.
                o.parent = parent;
                // add the object as the child of the parent
                if (o.parent != null) {
                    o.parent.addChild(o);
                    Log2.debug(o + " added as child for " + o.parent);
                } else {
                    Log2.error("NO PARENT FOUND WITH NAME " + o.parentName, (short) 2);
                }
            }
        }
    }
}
