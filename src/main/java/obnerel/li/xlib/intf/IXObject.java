package obnerel.li.xlib.intf;

/**
 * Declares no members: the instance slot of an {@link obnerel.li.xlib.factory.ObjectFactory.ClassEntry},
 * as {@link obnerel.li.xlib.messaging.Binding} is for the app's registry.
 */
public interface IXObject {
}
