/*
 * One reward rule from the YAML config: a donation sum, plus the command and title message queued
 * for a matching donation, with {username} set to the donor's name.
 */
package ru.ixnelia.donpayintegplug.config;

public class Action {
    private float sum;
    private String command;
    private String message;

    public float getSum() {
        return sum;
    }

    public void setSum(float sum) {
        this.sum = sum;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
