/*
 * Combines two unrelated roles. The static helpers check a list of components for dependency
 * cycles: they build a node graph keyed by provided interface, start from nodes with no
 * dependencies, and peel those off one at a time; if some nodes are never peeled off, a cycle
 * exists and the exception lists them. The instance methods make a Runnable that, when run, reads
 * a Condition's enabled flag and runs exactly one of two Runnables.
 */
package o;

import com.google.firebase.components.DependencyCycleException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ConditionalRunnable implements Runnable {
    public Runnable onFalse;
    public Runnable onTrue;
    public Condition condition;

    ConditionalRunnable() {
    }


    /**
     * A worklist topological sort: each node taken from roots counts as visited, and once a
     * dependent's dependency set empties, that dependent becomes a root too. Removing edges
     * changes the graph's sets in place, so the graph cannot be reused after this call.
     */
    static void validateNoCycles(List<Component<?>> components) {
        Set<Node> graph = buildDependencyGraph(components);
        Set<Node> roots = findRootNodes(graph);
        int componentsInVisit = 0;

        while(!roots.isEmpty()) {
            Node currentNode = (Node)roots.iterator().next();
            roots.remove(currentNode);
            ++componentsInVisit;
            Iterator dependentIterator = currentNode.dependents.iterator();

            while(dependentIterator.hasNext()) {
                Node dependentNode = (Node)dependentIterator.next();
                dependentNode.dependencies.remove(currentNode);
                if (dependentNode.dependencies.isEmpty()) {
                    roots.add(dependentNode);
                }
            }
        }

        // Nodes still holding both dependencies and dependents are the ones caught in, or between,
        // cycles; they go into the exception.
        if (componentsInVisit != components.size()) {
            List<Component<?>> componentsWithCycle = new ArrayList();
            Iterator nodeIterator = graph.iterator();

            while(nodeIterator.hasNext()) {
                Node node = (Node)nodeIterator.next();
                if (!node.dependencies.isEmpty() && !node.dependents.isEmpty()) {
                    componentsWithCycle.add(node.component);
                }
            }

            throw new DependencyCycleException(componentsWithCycle);
        }
    }

    /**
     * Groups nodes by ComponentKey, links each node to the providers of its dependencies, and
     * returns every node once. Each component gets exactly one Node, so a component listed under
     * several keys is still one element in the HashSet.
     */
    private static Set<Node> buildDependencyGraph(List<Component<?>> components) {
        Map<ComponentKey, Set<Node>> nodes = new HashMap(components.size());
        Iterator iterator = components.iterator();

        while(iterator.hasNext()) {
            Component<?> component = (Component)iterator.next();
            Node node = new Node(component);
            Iterator interfaceIterator = component.ReaderException.iterator();

            while(interfaceIterator.hasNext()) {
                Class<?> anInterface = (Class)interfaceIterator.next();
                // The key's direct flag is true when the component's IconCompatParcelizer is
                // nonzero.
                ComponentKey key = new ComponentKey(anInterface, !(component.IconCompatParcelizer == 0));
                if (!nodes.containsKey(key)) {
                    nodes.put(key, new HashSet());
                }

                Set<Node> nodesInKey = (Set)nodes.get(key);
                // A key whose direct flag is false may have only one provider; a second component
                // offering the same interface under that key throws.
                if (!nodesInKey.isEmpty() && !key.direct) {
                    Object[] formatArgs = new Object[]{anInterface};
                    throw new IllegalArgumentException(String.format("Multiple components provide %s.", formatArgs));
                }

                nodesInKey.add(node);
            }
        }

        iterator = nodes.values().iterator();


        while(iterator.hasNext()) {
            Set<Node> nodeSet = (Set)iterator.next();
            Iterator nodeIterator = nodeSet.iterator();

            while(nodeIterator.hasNext()) {
                Node node = (Node)nodeIterator.next();
                Iterator dependencyIterator = node.component.RemoteActionCompatParcelizer.iterator();

                while(dependencyIterator.hasNext()) {
                    Dependency dependency = (Dependency)dependencyIterator.next();
                    // Only dependencies whose ReaderException is 0 add edges; the provider key is
                    // built from HWType, with direct true only when RemoteActionCompatParcelizer
                    // is 2.
                    if (dependency.ReaderException == 0) {
                        Set<Node> dependencyNodes = (Set)nodes.get(new ComponentKey(dependency.HWType, dependency.RemoteActionCompatParcelizer == 2));
                        // A dependency that no listed component provides adds no edge and raises
                        // no error here.
                        if (dependencyNodes != null) {
                            Iterator dependencyNodeIterator = dependencyNodes.iterator();

                            while(dependencyNodeIterator.hasNext()) {
                                Node dependencyNode = (Node)dependencyNodeIterator.next();
                                // The provider goes into this node's dependents and this node goes
                                // into the provider's dependencies, and validateNoCycles walks the
                                // edges in that direction.
                                node.dependents.add(dependencyNode);
                                dependencyNode.dependencies.add(node);
                            }
                        }
                    }
                }
            }
        }

        Set<Node> nodesResult = new HashSet();
        Iterator valuesIterator = nodes.values().iterator();

        while(valuesIterator.hasNext()) {
            Set<Node> nodeValues = (Set)valuesIterator.next();
            nodesResult.addAll(nodeValues);
        }

        return nodesResult;
    }

    /**
     * Roots are the nodes whose dependencies set is empty when the walk starts.
     */
    private static Set<Node> findRootNodes(Set<Node> graph) {
        Set<Node> roots = new HashSet();
        Iterator nodeIterator = graph.iterator();

        while(nodeIterator.hasNext()) {
            Node node = (Node)nodeIterator.next();
            if (node.dependencies.isEmpty()) {
                roots.add(node);
            }
        }

        return roots;
    }

    /**
     * The no-arg constructor leaves all three fields null, so run would throw unless they are
     * assigned first.
     */
    public ConditionalRunnable(Condition condition, Runnable onTrue, Runnable onFalse) {
        this.condition = condition;
        this.onTrue = onTrue;
        this.onFalse = onFalse;
    }

    @Override
    public void run() {
        Condition condition = this.condition;
        Runnable onTrue = this.onTrue;
        Runnable onFalse = this.onFalse;
        // Only one branch runs per call, decided by the flag at the moment run is called.
        if (condition.enabled) {
            onTrue.run();
        }
        else {
            onFalse.run();
        }
    }

    /**
     * Uses identity equality, so two nodes for the same component object are still distinct nodes.
     */
    static final class Node {
        final Component<?> component;
        final Set<Node> dependencies = new HashSet();
        final Set<Node> dependents = new HashSet();


        Node(Component<?> component) {
            this.component = component;
        }

    }

    /**
     * Two keys are equal when they name the same interface class and have the same direct flag, so
     * one interface can map to two separate node sets.
     */
    static final class ComponentKey {
        private final Class<?> iface;
        final boolean direct;

        private ComponentKey(Class<?> interfaceClass, boolean direct) {
                this.iface = interfaceClass;
                this.direct = direct;
        }

        @Override
        public boolean equals(Object another) {
            if (another instanceof ComponentKey) {
                ComponentKey nDimensions = (ComponentKey)another;
                return nDimensions.iface.equals(this.iface) && nDimensions.direct == this.direct;
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Built from the same two fields that equals compares, so equal keys always hash
            // alike; * binds before ^, and Boolean's hash is 1231 for true and 1237 for false.
            return (this.iface.hashCode() ^ 1000003) * 1000003 ^ Boolean.valueOf(this.direct).hashCode();
        }
    }
}
