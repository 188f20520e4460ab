package json.query;

import java.util.Set;

import jsonmapping.ValueMapper;
import jsonprovider.JsonBackend;

/**
 * Supplies the provider and option set that JsonPathQuery copies into QuerySettings.
 */
public interface JsonConfiguration {
    JsonBackend jsonProvider();

    ValueMapper mappingProvider();

    Set options();
}
