/*
 * Shipment summary whose fields are set once in the constructor and then read through getters
 * only.
 */
package com.peldetec.yuanzi.Bean;

public class ExpressPreview{
    private String express;

    private int status;

    private String num;

    private String name;

    private int id;

    /**
     * Arguments map one to one onto express, status, num, name and id, in that order; phone and
     * expressInfo are not taken here.
     */
    public ExpressPreview (String express,int status,String num,String name,int id){
        this.express=express;
        this.status=status;
        this.num=num;
        this.name=name;
        this.id=id;
    }


    public ExpressInfo getExpressInfo() {
        return expressInfo;
    }

    public int getId() {
        return id;
    }

    public String getExpress() {
        return express;
    }


    public String getPhone() {
        return phone;
    }

    public int getStatus() {
        return status;
    }

    public String getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    private String phone;


    private ExpressInfo expressInfo;
}
