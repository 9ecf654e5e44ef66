/*
 * Holds an organization's identifying, address and banking details as sixteen nullable strings,
 * described for the API schema through Swagger annotations. Each field can be written through a
 * chaining method named after it, which returns the same instance, or through a plain setX method.
 * Both write the same storage, so the later call wins. Equality and hashing read every field
 * through its getter, so two instances match only when all sixteen values match, with null
 * matching null. The static listUniqueFields set is empty for this model.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

/**
 * Организация
 */
public class OrganizationClient   {
  /**
   * Every field starts as null, and nothing in this class checks or trims what is stored. An unset
   * field and an explicitly assigned null therefore look the same to equals, hashCode and
   * toString.
   */
  @Schema
  @ApiModelProperty(value = "уникальный code")
  private String organizationcode = null;

  @Schema
  @ApiModelProperty(value = "имя")
  private String name = null;

  @Schema
  @ApiModelProperty(value = "юридический адрес")
  private String registeredaddress = null;

  @Schema
  @ApiModelProperty(value = "адрес для корреспонденции")
  private String correspondenceaddress = null;

  @Schema
  @ApiModelProperty(value = "ОГРН")
  private String ogrn = null;

  @Schema
  @ApiModelProperty(value = "ИНН")
  private String inn = null;

  @Schema
  @ApiModelProperty(value = "КПП")
  private String kpp = null;

  @Schema
  @ApiModelProperty(value = "ОКПО")
  private String okpo = null;

  /**
   * Both this field and correspondingaccount are plain strings with no format check. Swapping the
   * two setter calls compiles and runs without any error.
   */
  @Schema
  @ApiModelProperty(value = "расчетный счет")
  private String operatingaccount = null;

  @Schema
  @ApiModelProperty(value = "банк")
  private String bank = null;

  @Schema
  @ApiModelProperty(value = "корреспондентский счет")
  private String correspondingaccount = null;

  @Schema
  @ApiModelProperty(value = "БИК")
  private String bik = null;

  @Schema
  @ApiModelProperty(value = "грузополучатель")
  private String receiver = null;

  @Schema
  @ApiModelProperty(value = "покупатель")
  private String customer = null;

  @Schema
  @ApiModelProperty(value = "плательщик")
  private String payer = null;

  @Schema
  @ApiModelProperty(value = "адрес доставки")
  private String deliveryaddress = null;

  /**
   * Chaining setter: assigns the field and returns this same instance, not a copy. A chain such as
   * new OrganizationClient().name(a).inn(b) mutates and yields one object.
   */
  public OrganizationClient organizationcode(String organizationcode) {
    this.organizationcode = organizationcode;
    return this;
  }

  public OrganizationClient name(String name) {
    this.name = name;
    return this;
  }

  public OrganizationClient registeredaddress(String registeredaddress) {
    this.registeredaddress = registeredaddress;
    return this;
  }

  public OrganizationClient correspondenceaddress(String correspondenceaddress) {
    this.correspondenceaddress = correspondenceaddress;
    return this;
  }

  public OrganizationClient ogrn(String ogrn) {
    this.ogrn = ogrn;
    return this;
  }

  public OrganizationClient inn(String inn) {
    this.inn = inn;
    return this;
  }

  public OrganizationClient kpp(String kpp) {
    this.kpp = kpp;
    return this;
  }

  public OrganizationClient okpo(String okpo) {
    this.okpo = okpo;
    return this;
  }

  public OrganizationClient operatingaccount(String operatingaccount) {
    this.operatingaccount = operatingaccount;
    return this;
  }

  public OrganizationClient bank(String bank) {
    this.bank = bank;
    return this;
  }

  public OrganizationClient correspondingaccount(String correspondingaccount) {
    this.correspondingaccount = correspondingaccount;
    return this;
  }

  public OrganizationClient bik(String bik) {
    this.bik = bik;
    return this;
  }

  public OrganizationClient receiver(String receiver) {
    this.receiver = receiver;
    return this;
  }

  public OrganizationClient customer(String customer) {
    this.customer = customer;
    return this;
  }

  public OrganizationClient payer(String payer) {
    this.payer = payer;
    return this;
  }

  public OrganizationClient deliveryaddress(String deliveryaddress) {
    this.deliveryaddress = deliveryaddress;
    return this;
  }

    /**
     * Getters hand back the stored reference unchanged. equals, hashCode and toString read fields
     * only through these getters, so a subclass that overrides one getter changes all three
     * results.
     */
    public String getOrganizationcode() {
        return organizationcode;
    }

    public String getName() {
        return name;
    }

    public String getRegisteredaddress() {
        return registeredaddress;
    }

    public String getCorrespondenceaddress() {
        return correspondenceaddress;
    }

    public String getOgrn() {
        return ogrn;
    }

    public String getInn() {
        return inn;
    }

    public String getKpp() {
        return kpp;
    }

    public String getOkpo() {
        return okpo;
    }

    public String getOperatingaccount() {
        return operatingaccount;
    }

    public String getBank() {
        return bank;
    }

    public String getCorrespondingaccount() {
        return correspondingaccount;
    }

    public String getBik() {
        return bik;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getCustomer() {
        return customer;
    }

    public String getPayer() {
        return payer;
    }

    public String getDeliveryaddress() {
        return deliveryaddress;
    }

    /**
     * Bean-style setters write the same fields as the chaining methods but return nothing. Mixing
     * both styles on one instance is fine, since whichever write runs last decides the value.
     */
    public void setOrganizationcode(final String organizationcode) {
        this.organizationcode = organizationcode;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setRegisteredaddress(final String registeredaddress) {
        this.registeredaddress = registeredaddress;
    }

    public void setCorrespondenceaddress(final String correspondenceaddress) {
        this.correspondenceaddress = correspondenceaddress;
    }

    public void setOgrn(final String ogrn) {
        this.ogrn = ogrn;
    }

    public void setInn(final String inn) {
        this.inn = inn;
    }

    public void setKpp(final String kpp) {
        this.kpp = kpp;
    }

    public void setOkpo(final String okpo) {
        this.okpo = okpo;
    }

    public void setOperatingaccount(final String operatingaccount) {
        this.operatingaccount = operatingaccount;
    }

    public void setBank(final String bank) {
        this.bank = bank;
    }

    public void setCorrespondingaccount(final String correspondingaccount) {
        this.correspondingaccount = correspondingaccount;
    }

    public void setBik(final String bik) {
        this.bik = bik;
    }

    public void setReceiver(final String receiver) {
        this.receiver = receiver;
    }

    public void setCustomer(final String customer) {
        this.customer = customer;
    }

    public void setPayer(final String payer) {
        this.payer = payer;
    }

    public void setDeliveryaddress(final String deliveryaddress) {
        this.deliveryaddress = deliveryaddress;
    }

    /**
     * Concatenates every field through its getter in declaration order. A null field is printed as
     * the text null, so a freshly created instance yields sixteen name=null pairs.
     */
    public String toString() {
        return "OrganizationClient(organizationcode=" + this.getOrganizationcode() + ", name=" + this.getName() + ", registeredaddress=" + this.getRegisteredaddress() + ", correspondenceaddress=" + this.getCorrespondenceaddress() + ", ogrn=" + this.getOgrn() + ", inn=" + this.getInn() + ", kpp=" + this.getKpp() + ", okpo=" + this.getOkpo() + ", operatingaccount=" + this.getOperatingaccount() + ", bank=" + this.getBank() + ", correspondingaccount=" + this.getCorrespondingaccount() + ", bik=" + this.getBik() + ", receiver=" + this.getReceiver() + ", customer=" + this.getCustomer() + ", payer=" + this.getPayer() + ", deliveryaddress=" + this.getDeliveryaddress() + ")";
    }

    /**
     * Returns true at once for the same reference and false for anything that is not an
     * OrganizationClient. It then compares fields one at a time in declaration order and returns
     * false at the first difference. Two nulls count as equal, while null against any string does
     * not. Strings are compared with String.equals, so case and surrounding spaces matter.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof OrganizationClient)) return false;
        final OrganizationClient other = (OrganizationClient) o;
        // Asking the argument's canEqual, not this one's, keeps the relation symmetric. If a
        // subclass overrides canEqual to accept only its own type, both base.equals(sub) and
        // sub.equals(base) come out false.
        if (!other.canEqual((Object) this)) return false;
        final Object this$organizationcode = this.getOrganizationcode();
        final Object other$organizationcode = other.getOrganizationcode();
        if (this$organizationcode == null ? other$organizationcode != null : !this$organizationcode.equals(other$organizationcode))
            return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$registeredaddress = this.getRegisteredaddress();
        final Object other$registeredaddress = other.getRegisteredaddress();
        if (this$registeredaddress == null ? other$registeredaddress != null : !this$registeredaddress.equals(other$registeredaddress))
            return false;
        final Object this$correspondenceaddress = this.getCorrespondenceaddress();
        final Object other$correspondenceaddress = other.getCorrespondenceaddress();
        if (this$correspondenceaddress == null ? other$correspondenceaddress != null : !this$correspondenceaddress.equals(other$correspondenceaddress))
            return false;
        final Object this$ogrn = this.getOgrn();
        final Object other$ogrn = other.getOgrn();
        if (this$ogrn == null ? other$ogrn != null : !this$ogrn.equals(other$ogrn)) return false;
        final Object this$inn = this.getInn();
        final Object other$inn = other.getInn();
        if (this$inn == null ? other$inn != null : !this$inn.equals(other$inn)) return false;
        final Object this$kpp = this.getKpp();
        final Object other$kpp = other.getKpp();
        if (this$kpp == null ? other$kpp != null : !this$kpp.equals(other$kpp)) return false;
        final Object this$okpo = this.getOkpo();
        final Object other$okpo = other.getOkpo();
        if (this$okpo == null ? other$okpo != null : !this$okpo.equals(other$okpo)) return false;
        final Object this$operatingaccount = this.getOperatingaccount();
        final Object other$operatingaccount = other.getOperatingaccount();
        if (this$operatingaccount == null ? other$operatingaccount != null : !this$operatingaccount.equals(other$operatingaccount))
            return false;
        final Object this$bank = this.getBank();
        final Object other$bank = other.getBank();
        if (this$bank == null ? other$bank != null : !this$bank.equals(other$bank)) return false;
        final Object this$correspondingaccount = this.getCorrespondingaccount();
        final Object other$correspondingaccount = other.getCorrespondingaccount();
        if (this$correspondingaccount == null ? other$correspondingaccount != null : !this$correspondingaccount.equals(other$correspondingaccount))
            return false;
        final Object this$bik = this.getBik();
        final Object other$bik = other.getBik();
        if (this$bik == null ? other$bik != null : !this$bik.equals(other$bik)) return false;
        final Object this$receiver = this.getReceiver();
        final Object other$receiver = other.getReceiver();
        if (this$receiver == null ? other$receiver != null : !this$receiver.equals(other$receiver)) return false;
        final Object this$customer = this.getCustomer();
        final Object other$customer = other.getCustomer();
        if (this$customer == null ? other$customer != null : !this$customer.equals(other$customer)) return false;
        final Object this$payer = this.getPayer();
        final Object other$payer = other.getPayer();
        if (this$payer == null ? other$payer != null : !this$payer.equals(other$payer)) return false;
        final Object this$deliveryaddress = this.getDeliveryaddress();
        final Object other$deliveryaddress = other.getDeliveryaddress();
        if (this$deliveryaddress == null ? other$deliveryaddress != null : !this$deliveryaddress.equals(other$deliveryaddress))
            return false;
        return true;
    }

    /**
     * equals consults the argument's canEqual. A subclass that overrides this to test for its own
     * type therefore stops plain OrganizationClient instances from being equal to it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof OrganizationClient;
    }

    /**
     * Combines the same sixteen fields that equals compares, so equal instances always get equal
     * hashes. Each step multiplies the running value by 59 and adds the field's hash, or 43 when
     * the field is null. With the first two fields null, the value goes 1, then 1*59+43=102, then
     * 102*59+43=6061. int overflow wraps around without an exception. The hash changes whenever
     * any field is written, so mutating an instance held as a HashMap key or HashSet member leaves
     * it filed under its old hash.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $organizationcode = this.getOrganizationcode();
        result = result * PRIME + ($organizationcode == null ? 43 : $organizationcode.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $registeredaddress = this.getRegisteredaddress();
        result = result * PRIME + ($registeredaddress == null ? 43 : $registeredaddress.hashCode());
        final Object $correspondenceaddress = this.getCorrespondenceaddress();
        result = result * PRIME + ($correspondenceaddress == null ? 43 : $correspondenceaddress.hashCode());
        final Object $ogrn = this.getOgrn();
        result = result * PRIME + ($ogrn == null ? 43 : $ogrn.hashCode());
        final Object $inn = this.getInn();
        result = result * PRIME + ($inn == null ? 43 : $inn.hashCode());
        final Object $kpp = this.getKpp();
        result = result * PRIME + ($kpp == null ? 43 : $kpp.hashCode());
        final Object $okpo = this.getOkpo();
        result = result * PRIME + ($okpo == null ? 43 : $okpo.hashCode());
        final Object $operatingaccount = this.getOperatingaccount();
        result = result * PRIME + ($operatingaccount == null ? 43 : $operatingaccount.hashCode());
        final Object $bank = this.getBank();
        result = result * PRIME + ($bank == null ? 43 : $bank.hashCode());
        final Object $correspondingaccount = this.getCorrespondingaccount();
        result = result * PRIME + ($correspondingaccount == null ? 43 : $correspondingaccount.hashCode());
        final Object $bik = this.getBik();
        result = result * PRIME + ($bik == null ? 43 : $bik.hashCode());
        final Object $receiver = this.getReceiver();
        result = result * PRIME + ($receiver == null ? 43 : $receiver.hashCode());
        final Object $customer = this.getCustomer();
        result = result * PRIME + ($customer == null ? 43 : $customer.hashCode());
        final Object $payer = this.getPayer();
        result = result * PRIME + ($payer == null ? 43 : $payer.hashCode());
        final Object $deliveryaddress = this.getDeliveryaddress();
        result = result * PRIME + ($deliveryaddress == null ? 43 : $deliveryaddress.hashCode());
        return result;
    }

    /**
     * An immutable, empty set for this model, so code iterating it finds no fields. Calling add on
     * an ImmutableSet throws UnsupportedOperationException, so adding a field means editing this
     * declaration.
     */
    public static final Set<String> listUniqueFields =
            ImmutableSet.of();
}
