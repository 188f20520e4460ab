/*
 * Fieldless Gson target for the environment config body.
 */
package com.renvovia.base.test;

public class EnvConfigResponse {

}
