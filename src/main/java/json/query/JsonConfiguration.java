/*
 * Supplies the JSON provider, mapping provider and option set used to configure queries.
 */
package json.query;

import java.util.Set;

import com.jayway.jsonpath.spi.json.JsonProvider;
import com.jayway.jsonpath.spi.mapper.MappingProvider;

public interface JsonConfiguration {
    JsonProvider jsonProvider();

    MappingProvider mappingProvider();

    Set options();
}
