package app.brirotra;

/**
 * Implementers get the shared BriroTraApi instance through the constant API.
 */
public interface StreamerDefaults {
    BriroTraApi.Companion API = BriroTraApi.Companion;
}
