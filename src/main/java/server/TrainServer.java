package server;

import app.train.api.TrainApi;

/**
 * The face verification screen calls the train requests under this name; the requests are those
 * of TrainApi.
 */
public class TrainServer extends TrainApi {
}
