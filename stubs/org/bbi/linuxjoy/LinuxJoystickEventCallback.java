/*
 * Stand-in for the linuxjoy library (no registry serves it): the callback that a LinuxJoystick
 * calls for each event.
 */
package org.bbi.linuxjoy;

public interface LinuxJoystickEventCallback {

    void callback(LinuxJoystick j, LinuxJoystickEvent ev);
}
