/*
 * Describes a middle server as a ConfigurableEndpoint with an address, a list of exchange types
 * and an inited flag. Each new instance tags itself with the MIDDLESERVER tree object type, and
 * equality also compares the inherited fields.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.Pattern;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@ToString
@EqualsAndHashCode(callSuper = true)
@Setter
@Getter
public class MiddleServer extends ConfigurableEndpoint {
  
  /**
   * Rejects a value that starts or ends with a space, while an empty string still matches.
   */
  @Schema
  @ApiModelProperty(value = "")
  @Pattern(regexp = "^(?! ).*(?<! )$", message = "{javax.validation.constraints.Pattern.message.controlcenter.trim}")    
  private String ip = null;
  
  
  /**
   * Validation cascades into each ExchangeType held in this list.
   */
  @Schema
  @ApiModelProperty(value = "")
  
 @Valid
  private List<ExchangeType> dictExchangeTypes = null;
  
  
  @Schema
  @ApiModelProperty(value = "")
  
  private Boolean inited = null;
  
  public static final Set<String> listUniqueFields = ImmutableSet.of("ip", "code");

  {
    setTreeObjectType(TreeObjectType.MIDDLESERVER);   
  }
  
  public MiddleServer ip(String ip) {
    this.ip = ip;
    return this;
  }  
  
  public MiddleServer dictExchangeTypes(List<ExchangeType> dictExchangeTypes) {
    this.dictExchangeTypes = dictExchangeTypes;
    return this;
  }
  
  /**
   * Creates the list on first use, so adding works even when the list was never set.
   */
  public MiddleServer addDictExchangeTypesItem(ExchangeType dictExchangeTypesItem) {
    if (this.dictExchangeTypes == null)
      dictExchangeTypes = Lists.newArrayList();
    this.dictExchangeTypes.add(dictExchangeTypesItem);
    return this;
  }
  
}
